/*
 * Downloads one task's URL into a ".temp" file beside the target and renames it to the final name
 * when the body has been read. It can resume from saved progress with a ranged request, and it
 * restarts from zero when the ETag changes or the server returns a full response. The task's
 * status is checked between steps and after each chunk, so a pause or cancel set on the task stops
 * the transfer. Exactly one outcome is then reported: release on success, a pause callback, or
 * onError.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public final class FileDownloader implements Runnable
{
	public final DownloadTask task;
	public final int taskId;
	public final int priority;
	
	public FileDownloader(final DownloadTask pTask)
	{
		task = pTask;
		taskId = task.taskId;
		priority = task.priority;
	}
	
	/* Status values: 2 running, 3 paused, 4 completed, 5 cancelled */
	@Override
	public final void run()
	{
		// Status 2 marks the task running before anything else happens.
		task.status = 2;
		final DownloadSession iConn = new DownloadSession(task);
		final DownloadResult iResult = new DownloadResult();
		
		// A break out of this labeled block leaves the try, runs closeOutput in finally and then
		// reaches the outcome dispatch at the end.
		download:
		try {
			if (task.progressListener != null) {
				iConn.progressListener = new ProgressListener2(task.progressListener);
			}
			
			ExistingFileInfo fileInfo;
			final String iFileLocation = task.dirPath + File.separator + task.fileName;
			// For example, dirPath "/d" and fileName "a.ttf" give the temp path "/d/a.ttf.temp".
			iConn.tempPath = iFileLocation + ".temp";
			final File iFile = new File(iConn.tempPath);
			// Saved progress is reused only while its temp file still exists; otherwise the stored
			// info is dropped and counters reset to 0.
			if ((fileInfo = iConn.loadExistingInfo()) != null) {
				if (iFile.exists()) {/* Found a file somewhere, try to resume */
					task.totalBytes = fileInfo.totalBytes;
					task.downloadedBytes = fileInfo.downloadedBytes;
				} else {
					/* Temp file is gone, start from the beginning */
					DownloadSettings.INSTANCE.getDownloadStore().onIndexChanged(task.downloadId);
					task.downloadedBytes = 0L;
					task.totalBytes = 0L;
					fileInfo = null;
				}
			}
			
			iConn.httpClient = DownloadSettings.INSTANCE.createHttpClient();
			iConn.httpClient.connect(task);
			
			if (task.status == 5) {
				iResult.cancelled = true;
				break download;
			} else if (task.status == 3) {
				iResult.paused = true;
				break download;
			}
			/* Connect */
			iConn.httpClient = Logger2.getRedirectedConnection(iConn.httpClient, task);
			iConn.responseCode = iConn.httpClient.getResponseCode();
			iConn.eTag = iConn.httpClient.connection.getHeaderField("ETag");
			
			// A changed ETag means the saved offset belongs to different content, so the saved
			// info and temp file are dropped and the request starts again from byte 0.
			if (iConn.isETagChanged(fileInfo)) {
				DownloadSettings.INSTANCE.getDownloadStore().onIndexChanged(task.downloadId);
				iConn.deleteTempFile();
				task.downloadedBytes = 0L;
				task.totalBytes = 0L;
				fileInfo = null;
				iConn.httpClient = DownloadSettings.INSTANCE.createHttpClient();
				iConn.httpClient.connect(task);
				iConn.httpClient = Logger2.getRedirectedConnection(iConn.httpClient, task);
				iConn.responseCode = iConn.httpClient.getResponseCode();
				iConn.eTag = iConn.httpClient.connection.getHeaderField("ETag");
			}
			/* Check response code (2xx?) */
			if (!(iConn.responseCode >= 200 && iConn.responseCode < 300)) {
				final FontFilterState error = new FontFilterState();
				error.isEnabled = true;
				
				DownloadSession.closeStream(iConn.httpClient.connection instanceof HttpURLConnection
					? ((HttpURLConnection) iConn.httpClient.connection).getErrorStream() : null);
				
				/* Keep the response headers */
				error.fontsByCategory = iConn.httpClient.connection.getHeaderFields();
				iResult.error = error;
				break download;
			}
			
			/* PARTIAL CONTENT or OK */
			iConn.isPartial = iConn.responseCode == 206;
			/* Obtain content length */
			iConn.contentLength = task.totalBytes;
			if (!iConn.isPartial) {
				iConn.deleteTempFile();
			}
			if (iConn.contentLength == 0L/* <=> CONTENT-LENGTH not known */) {
				long length;
				try {
					length = Long.parseLong(iConn.httpClient.connection
						.getHeaderField("Content-Length"));
				} catch (NumberFormatException e) {
					length = -1L;
				}
				iConn.contentLength = length;
				iConn.task.totalBytes = length;
			}
			// The first partial response without saved info records it, so a later run can resume.
			if (iConn.isPartial && fileInfo == null) {
				iConn.insertInfo();
			}
			if (iConn.task.status == 5) {
				iResult.cancelled = true;
				break download;
			} else if (iConn.task.status == 3) {
				iResult.paused = true;
				break download;
			}
			iConn.task.onStart();
			iConn.inputStream = iConn.httpClient.connection.getInputStream();
			final byte data[] = new byte[4096];
			int count;
			/* Create the temp file and its folders if missing */
			if (!iFile.exists()) {
				// Parent folders are created only when a parent exists and is missing; if mkdirs
				// fails, no file is created here.
				if (!(iFile.getParentFile() != null && !iFile
					.getParentFile().exists())) {
					iFile.createNewFile();
				} else if (iFile.getParentFile().mkdirs()) {
					iFile.createNewFile();
				}
			}
			iConn.output = new ObjectWrapper(iFile);
			// The write position is moved to the saved offset, so with 8192 bytes already saved
			// the writing continues at byte 8192.
			if (iConn.isPartial && iConn.task.downloadedBytes != 0) {
				/* Moving to this position */
				((RandomAccessFile) iConn.output.tertiary)
					.seek(iConn.task.downloadedBytes);
			}
			if (iConn.task.status == 5) {
				iResult.cancelled = true;
				break download;
			} else if (iConn.task.status == 3) {
				iResult.paused = true;
				break download;
			}
			// Reads 4096-byte chunks, adding each count to downloadedBytes and syncing
			// periodically; a pause forces a sync so the file matches the saved count, while a
			// cancel does not.
			while ((count = iConn.inputStream.read(data, 0, data.length)) != -1) {
				((BufferedOutputStream)  iConn.output.primary).write(data, 0, count);
				iConn.task.downloadedBytes += count;
				iConn.sendProgress();
				iConn.syncIfNeeded(iConn.output);
				if (iConn.task.status == 5) {
					iResult.cancelled = true;
					break download;
				} else if (iConn.task.status == 3) {
					iConn.sync(iConn.output);
					iResult.paused = true;
					break download;
				}
			}
			/* Finished: move the temp file to its final name */
			Logger2.renameFile(iConn.tempPath, iFileLocation);
			iResult.success = true;
			
			if (iConn.isPartial) {
				// After a completed partial download the stored resume info is no longer needed.
				DownloadSettings.INSTANCE.getDownloadStore().onIndexChanged(iConn.task.downloadId);
			}
		} catch (IOException | IllegalAccessException e) {
			// A partial download keeps its temp file so a retry can resume; a full one deletes it.
			// isSelected marks the error as an exception.
			if (!iConn.isPartial) {
				iConn.deleteTempFile();
			}
			final FontFilterState error = new FontFilterState();
			error.isSelected = true;
			iResult.error = error;
		} finally {
			iConn.closeOutput(iConn.output);
		}
		
		// Success sets status 4 unless the task was cancelled meanwhile; a cancel reports nothing,
		// and having no flag set is reported as a generic error.
		if (iResult.success) {
			/* SUCCESS */
			if (task.status != 5)
			{
				task.status = 4;
				
				DownloadExecutors.getInstance().executorSupplier.callbackExecutor.execute(new ReleaseTask(task));
			}
		} else if (iResult.paused) {
			/* PAUSED */
			if (task.status != 5) {
				DownloadExecutors.getInstance().executorSupplier.callbackExecutor.execute(new PauseRunnable(task));
			}
		} else if (iResult.error != null) {
			/* ERROR */
			task.onError(iResult.error);
		} else if (!iResult.cancelled) {
			/* SHOULD NEVER COME HERE */
			task.onError(new FontFilterState());
		}
	}
}
