// Stand-in for a renamed Play Billing (BillingResult) internal that the merged dispatchers in app.camera2 name; only what they call.
package v3;

public class d_2 {
    public int a;
    public String b = "";
}
