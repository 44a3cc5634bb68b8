// Stand-in for a renamed library internal (event payload) that app.support.AuthTaskHelper encodes.
package me;

public class EventPayload {
}
