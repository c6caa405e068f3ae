// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

/**
 * Answers one m/a pair. Return a JsonElement (sent as JSON), a String (sent as an HTML page), or
 * a {@link Reply} for another content type.
 */
public interface Handler {
    Object handle(Request req) throws Exception;

    /** A body with its content type, for answers that are neither JSON nor HTML. */
    class Reply {
        public final String contentType;
        public final byte[] body;

        public Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }
}
