// Stand-in for a renamed Play Billing (BillingResult) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package billing;

public class BillingResponse {
    public int responseCode;
}
