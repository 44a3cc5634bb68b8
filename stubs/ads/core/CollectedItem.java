// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class CollectedItem {
    public final String id;
    public final String label;
    public final String description;
    public final int active;
    public final String message;
    public final int code;
    public final boolean expanded;

    public CollectedItem(String id, String label, String description, int active, String message, int code, boolean expanded) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.active = active;
        this.message = message;
        this.code = code;
        this.expanded = expanded;
    }

    public org.json.JSONObject toJson() throws org.json.JSONException {
        return new org.json.JSONObject().put("id", id).put("label", label).put("description", description)
                .put("active", active).put("message", message).put("code", code).put("expanded", expanded);
    }
}
