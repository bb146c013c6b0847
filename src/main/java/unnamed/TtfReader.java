/*
 * Loads a whole font file into memory and walks it with the position cursor using big-endian
 * reads. parseFontFile stores the reader in ImageRequestConfig.options and records each directory
 * entry in headers under its four-character tag. It then decodes the name records into the
 * config's string fields and the visitedUrls list. Every read and seek is checked against size,
 * and failures leave as their original exception through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class TtfReader {
    // Reads the table directory and the "name" table of a TrueType font file
    public static ImageRequestConfig parseFontFile(String path) {
        // All later reads go through the reader held in options.
        try {
            ImageRequestConfig imageRequestConfig = new ImageRequestConfig();
            TtfReader fileReader = new TtfReader(path);
            imageRequestConfig.options = fileReader;
            // These four bytes are the font's version and are discarded. The table count follows,
            // and the next 6 bytes of binary-search header are skipped.
            fileReader.readUnsignedByte();
            fileReader.readUnsignedByte();
            fileReader.readUnsignedByte();
            fileReader.readUnsignedByte();
            int tableCount = imageRequestConfig.options.readUnsignedShort();
            TtfReader ttfReader = imageRequestConfig.options;
            ttfReader.seek(ttfReader.position + 6L);
            imageRequestConfig.headers = new HashMap<>();
            FontTableEntry[] fontTableEntries = new FontTableEntry[tableCount];
            // Each directory record is 16 bytes: a 4-byte tag, a checksum that is skipped, then
            // the table's offset and length as unsigned 32-bit values.
            for (int i = 0; i < tableCount; i++) {
                FontTableEntry fontTableEntry = new FontTableEntry();
                fontTableEntries[i] = fontTableEntry;
                TtfReader tableReader = imageRequestConfig.options;
                fontTableEntry.tag[0] = tableReader.readByte();
                fontTableEntry.tag[1] = tableReader.readByte();
                fontTableEntry.tag[2] = tableReader.readByte();
                fontTableEntry.tag[3] = tableReader.readByte();
                tableReader.seek(tableReader.position + 4L);
                fontTableEntry.offset = tableReader.readUnsignedInt();
                fontTableEntry.length = tableReader.readUnsignedInt();
                // ISO-8859-1 turns each byte into one char, so the tag string always has four
                // characters.
                String tag = new String(fontTableEntry.tag, "ISO-8859-1");
                imageRequestConfig.headers.put(new TableTag(tag), fontTableEntries[i]);
            }
            // TABLE_DIRECTORY maps to the position just past the directory.
            imageRequestConfig.headers.put(TableTag.TABLE_DIRECTORY, new FontTableEntry(imageRequestConfig.options.position));
            TtfReader nameReader = imageRequestConfig.options;
            FontTableEntry nameEntry = (FontTableEntry) imageRequestConfig.headers.get(TableTag.NAME);
            // A font without a name table returns with only headers filled. The +2 skips the
            // table's format field, so a name table at offset 1000 is read from 1002.
            if (nameEntry != null) {
                nameReader.seek(nameEntry.offset + 2L);
            } else {
                return imageRequestConfig;
            }
            TtfReader recordReader = imageRequestConfig.options;
            int tableStart = recordReader.position;
            int recordCount = recordReader.readUnsignedShort();
            // stringOffset is the table start plus the storage offset read here. For a table at
            // 1000 with a storage offset of 80, that is 80 + 1002 - 2 = 1080.
            int stringOffset = imageRequestConfig.options.readUnsignedShort() + tableStart - 2;
            // Records begin after the format, count and storage-offset fields, at 1006 in that
            // example, and each record is 12 bytes.
            int recordOffset = tableStart + 4;
            while (true) {
                // The loop ends when recordCount reaches 0, so a count of 0 returns at once.
                int remaining = recordCount - 1;
                if (recordCount <= 0) {
                    return imageRequestConfig;
                }
                imageRequestConfig.options.seek(recordOffset);
                int platformId = imageRequestConfig.options.readUnsignedShort();
                int encodingId = imageRequestConfig.options.readUnsignedShort();
                int languageId = imageRequestConfig.options.readUnsignedShort();
                int nameId = imageRequestConfig.options.readUnsignedShort();
                int length = imageRequestConfig.options.readUnsignedShort();
                // Only platform 1 or 3 with encoding 0 or 1 is decoded; other records are skipped
                // without reading their string offset.
                if ((platformId == 1 || platformId == 3) && (encodingId == 0 || encodingId == 1)) {
                    TtfReader stringReader = imageRequestConfig.options;
                    // The record's last field is the string's offset inside storage; an offset of
                    // 10 with stringOffset 1080 reads from 1090. The seek leaves the record, which
                    // is why each record is reached by an absolute seek to recordOffset.
                    stringReader.seek(stringReader.readUnsignedShort() + stringOffset);
                    String charset = "UTF-16BE";
                    String value;
                    if (platformId == 3) {
                        TtfReader reader = imageRequestConfig.options;
                        int start = reader.position;
                        // Checking the length first makes a bad record raise EOFException rather
                        // than fail inside arraycopy.
                        if (length + start > reader.size) {
                            throw new EOFException(CommonUtils.newStringBuilder("Reached EOF, file size=").append(reader.size).toString());
                        }
                        byte[] bytes = new byte[length];
                        System.arraycopy(reader.data, start, bytes, 0, length);
                        reader.position += length;
                        value = new String(bytes, "UTF-16BE");
                    } else {
                        TtfReader reader = imageRequestConfig.options;
                        int start = reader.position;
                        if (length + start > reader.size) {
                            throw new EOFException(CommonUtils.newStringBuilder("Reached EOF, file size=").append(reader.size).toString());
                        }
                        byte[] bytes = new byte[length];
                        System.arraycopy(reader.data, start, bytes, 0, length);
                        reader.position += length;
                        // Platform 1 text is read as UTF-16BE only when its first byte is 0.
                        // Otherwise, or when it is empty, it is read as ISO-8859-1.
                        if (length <= 0 || bytes[0] != 0) {
                            charset = "ISO-8859-1";
                        }
                        value = new String(bytes, charset);
                    }
                    // For ids 0, 2 and 6 the first decoded record wins. Ids 1 and 16 append every
                    // match to visitedUrls, so the same text can appear twice.
                    if (nameId == 0) {
                        if (imageRequestConfig.cookie.length() == 0) {
                            imageRequestConfig.cookie = value;
                        }
                    } else if (nameId == 1) {
                        imageRequestConfig.visitedUrls.add(value);
                    } else if (nameId == 2) {
                        if (imageRequestConfig.cacheKey.length() == 0) {
                            imageRequestConfig.cacheKey = value;
                        }
                    } else if (nameId == 4) {
                        // For id 4, a later record with platform 3 and language 1033 replaces an
                        // earlier value.
                        if (imageRequestConfig.referer.length() == 0 || platformId == 3 && languageId == 1033) {
                            imageRequestConfig.referer = value;
                        }
                    } else if (nameId == 6) {
                        if (imageRequestConfig.userAgent.length() == 0) {
                            imageRequestConfig.userAgent = value;
                        }
                    } else if (nameId == 16) {
                        imageRequestConfig.visitedUrls.add(value);
                    }
                }
                recordOffset += 12;
                recordCount = remaining;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * data holds the whole file, position is the index of the next byte, and size equals
     * data.length.
     */
    public byte[] data;
    public int position;
    public int size;

    /**
     * Reads the entire file in 4096-byte chunks and closes the stream in finally even when reading
     * fails. A missing file surfaces as its original exception through sneakyThrow.
     */
    public TtfReader(String path) {
        try {
            File file = new File(path);
            InputStream fileInputStream = new FileInputStream(file);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                this.data = byteArrayOutputStream.toByteArray();
                this.size = this.data.length;
                this.position = 0;
            } finally {
                fileInputStream.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte readByte() {
        try {
            if (this.position < this.size) {
                byte[] bytes = this.data;
                int index = this.position;
                this.position = index + 1;
                return bytes[index];
            }
            throw new EOFException(CommonUtils.newStringBuilder("Reached EOF, file size=").append(this.size).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int readUnsignedByte() {
        int readByte = readByte();
        // Java bytes are signed, so adding 256 maps, for example, -1 to 255.
        return readByte < 0 ? readByte + 256 : readByte;
    }

    public final long readUnsignedInt() {
        // Built as a long so values of 2^31 and above stay positive; the bytes 0x80 0 0 0 give
        // 2147483648.
        return ((((((((long) readUnsignedByte()) << 8) + readUnsignedByte()) << 8) + readUnsignedByte()) << 8) + readUnsignedByte());
    }

    public final int readUnsignedShort() {
        // Big-endian order: the bytes 0x01 0x02 give 258.
        return (readUnsignedByte() << 8) + readUnsignedByte();
    }

    public final void seek(long offset) {
        try {
            // An offset equal to size is allowed and leaves the cursor at the end, so the next
            // read throws. The cast to int happens only after this range check.
            if (offset > this.size || offset < 0) {
                throw new EOFException(CommonUtils.newStringBuilder("Reached EOF, file size=").append(this.size).append(" offset=").append(offset)
                        .toString());
            }
            this.position = (int) offset;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
