/*
 * Runs the last step of an HTTP exchange. It writes the request headers through the chain's
 * HttpCodec, finishes the request, reads the response headers and builds a Response with a body
 * opened from the codec. One 100 Continue is skipped by reading headers again, and a 101 with
 * upgradeAllowed gets an empty body. It stops new streams on the allocation when either side sends
 * Connection: close, and it rejects a 204 or 205 that reports a positive Content-Length.
 */
package unnamed;

import java.net.ProtocolException;

public final class ResponseInterceptor implements Interceptor {
    /**
     * When true, a 101 response is returned with an empty body instead of a body opened from the
     * codec.
     */
    public final boolean upgradeAllowed;

    public ResponseInterceptor(boolean z) {
        upgradeAllowed = z;
    }

    /**
     * Passes each write to the wrapped sink unchanged.
     */
    public static final class ForwardingSink extends DelegatingSink {
        @Override
        public final void write(Buffer2 buffer2, long j) {
            delegate.write(buffer2, j);
        }

        public ForwardingSink(DataSink dataSink) {
            super(dataSink);
        }
    }

    @Override
    public final Response intercept(InterceptorChain chain) {
        try {
            StreamAllocation streamAllocation = chain.streamAllocation;
            HttpCodec httpCodec = chain.httpCodec;
            Object connection = chain.connection;
            Request request = chain.request;
            // Taken before the headers are written, and stored on the response as
            // sentRequestAtMillis.
            long currentTimeMillis = System.currentTimeMillis();
            chain.eventListener.getClass();
            httpCodec.writeRequestHeaders(request);
            chain.eventListener.getClass();
            if (LogcatLogger.permitsRequestBody(request.method)) {
                request.getClass();
            }
            Response.Builder builder;
            Response result;
            long contentLength;
            // Runs before readResponseHeaders so the whole request is sent before the code waits
            // for the reply.
            httpCodec.finishRequest();
            chain.eventListener.getClass();
            Response.Builder responseBuilder = httpCodec.readResponseHeaders(false);
            responseBuilder.request = request;
            responseBuilder.handshake = streamAllocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = currentTimeMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            Response response = responseBuilder.build();
            int code = response.code;
            // An interim 100 response is discarded and the next header block is read. Only one is
            // skipped, so a second 100 would be treated as the final code.
            if (code == 100) {
                responseBuilder = httpCodec.readResponseHeaders(false);
                responseBuilder.request = request;
                responseBuilder.handshake = streamAllocation.connection().handshake;
                responseBuilder.sentRequestAtMillis = currentTimeMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                response = responseBuilder.build();
                code = response.code;
            }
            chain.eventListener.getClass();
            // The body is opened from the codec in every case except a 101 with upgradeAllowed
            // true; for example, a 101 with upgradeAllowed false still opens a body.
            if (!upgradeAllowed || code != 101) {
                builder = new Response.Builder(response);
                builder.body = httpCodec.openResponseBody(response);
                result = builder.build();
            } else {
                builder = new Response.Builder(response);
                builder.body = Util2.EMPTY_RESPONSE;
                result = builder.build();
            }
            // A Connection header equal to close, in any letter case, on either the request or the
            // response stops the allocation from carrying new streams.
            if ("close".equalsIgnoreCase(result.request.header("Connection")) || "close".equalsIgnoreCase(result.header("Connection"))) {
                streamAllocation.noNewStreams();
            }
            // A 204 or 205 with a body length above zero is a protocol error. For example, a 204
            // with length 12 throws "HTTP 204 had non-zero Content-Length: 12", while a length of
            // 0 or below returns normally.
            if ((code != 204 && code != 205) || result.body.getContentLength() <= 0L) {
                return result;
            }
            contentLength = result.body.getContentLength();
            StringBuilder message = SessionSaver.stringBuilderOf("HTTP ", code, " had non-zero Content-Length: ");
            message.append(contentLength);
            throw new ProtocolException(message.toString());
        } catch (Throwable throwable) {
            // The ProtocolException above and IOExceptions from the codec leave here unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions the interface method does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
