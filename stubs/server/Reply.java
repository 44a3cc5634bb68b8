// Part of the API server stand-in: one reply in the app's shape {success, message, type_code, data}.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public final int status;
    public final boolean success;
    public final String message;
    public final int typeCode;
    public final Map<String, Object> data = new LinkedHashMap<>();
    /** A reply in another shape (the v2 API's), sent as it is. */
    private Map<String, Object> raw;
    /** A reply whose whole body is a JSON array (the v2 .php lists). */
    private java.util.List<Object> rawList;

    private Reply(int status, boolean success, String message, int typeCode) {
        this.status = status;
        this.success = success;
        this.message = message;
        this.typeCode = typeCode;
    }

    public static Reply ok() {
        return new Reply(200, true, null, 1);
    }

    /** A failure: HTTP status (errors come back in the error body), message, and the app's type_code. */
    public static Reply fail(int status, String message, int typeCode) {
        return new Reply(status, false, message, typeCode);
    }

    /** A refusal the app reads from the body (HTTP 200, success false): message and type_code. */
    public static Reply refuse(String message, int typeCode) {
        return new Reply(200, false, message, typeCode);
    }

    /** A reply whose whole body is the given JSON object (HTTP 200). */
    public static Reply raw(Map<String, Object> json) {
        Reply reply = new Reply(200, true, null, 1);
        reply.raw = json;
        return reply;
    }

    /** A reply whose whole body is the given JSON array (HTTP 200). */
    public static Reply rawList(java.util.List<Object> list) {
        Reply reply = new Reply(200, true, null, 1);
        reply.rawList = list;
        return reply;
    }

    public Reply put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    Object body() {
        return rawList != null ? rawList : json();
    }

    Map<String, Object> json() {
        if (raw != null) return raw;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("success", success);
        json.put("message", message);
        json.put("type_code", typeCode);
        json.put("data", data);
        return json;
    }
}
