// Stand-in for a renamed androidx.core (ViewCompat) internal that di.ViewUtils (a copy of androidx.transition's ViewUtils) names; only what it uses.
package h1;

public class ViewPropertyHolder {
}
