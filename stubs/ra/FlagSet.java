// Stand-in for a renamed library internal (flag set) that app.support.AuthTaskHelper reads.
package ra;

public class FlagSet {
}
