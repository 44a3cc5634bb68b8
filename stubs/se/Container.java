// Stand-in for a renamed library internal (empty container) that app.support.AuthTaskHelper creates.
package se;

import java.util.ArrayList;

public class Container<T> extends ArrayList<T> {
}
