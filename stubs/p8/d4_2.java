// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package p8;

public class d4_2 {
}
