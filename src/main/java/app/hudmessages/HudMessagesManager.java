/*
 * An empty class; it defines no state and no behaviour.
 */
package app.hudmessages;

public class HudMessagesManager {
}
