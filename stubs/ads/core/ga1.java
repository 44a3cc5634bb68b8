// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

public class ga1 {
}
