/*
 * Drives the chat input view inside an activity. The send button stays disabled until text is
 * typed, and a send reports typing start, the validated text and typing end, then clears the
 * field. A copy from the context menu reaches the cut/copy/paste listener, and a touch on the
 * record button that is cancelled reports a hold and then a discard. The listeners log plain
 * labels, so each test compares the whole sequence at once.
 */
package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.InputListener;
import app.ui.callback.PageListener;
import app.ui.callback.ScrollListener;
import com.belnevel.common.view.input.EditTextInput;
import com.belnevel.common.view.input.MessageInput;

/** The chat's input refuses an empty message, sends a typed one, reports typing, cut/copy/paste and a cancelled recording. */
public class MessageInputTest extends AppTest {

    /**
     * Setting the input as the content view attaches it to a window; AppTest tracks the activity
     * and ends it after the test.
     */
    private static MessageInput inputOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageInput input = new MessageInput(activity, null);
        activity.setContentView(input);
        return input;
    }

    @Test
    public void emptyTextCannotBeSentAndTypedTextIsSentOnce() {
        MessageInput input = inputOnScreen();
        List<String> events = new ArrayList<>();
        input.setInputListener(new InputListener() {
            // Returning true accepts the text; the field is then expected to be empty.
            @Override public boolean onTextValidate(CharSequence text) { events.add("send " + text); return true; }
            @Override public void onInputCleared() { }
        });
        input.setTypingListener(new ScrollListener() {
            @Override public void onScrollStart() { events.add("typing"); }
            @Override public void onScrollEnd() { events.add("stopped"); }
        });

        assertFalse(input.messageSendButton.isEnabled());

        input.messageInput.setText("Hi");
        assertTrue(input.messageSendButton.isEnabled());
        input.messageSendButton.performClick();
        // The typing end is reported later, so the test runs the looper until it comes before
        // comparing.
        waitFor(() -> events.contains("stopped"));
        assertEquals(List.of("typing", "send Hi", "stopped"), events);
        assertEquals("", input.messageInput.getText().toString());
        assertFalse(input.messageSendButton.isEnabled());
    }

    @Test
    public void aCutCopyOrPasteInTheFieldReachesTheListener() {
        MessageInput input = inputOnScreen();
        List<String> events = new ArrayList<>();
        input.setCutCopyPasteListener(new EditTextInput.CutCopyPasteListener() {
            @Override public void onCopy() { events.add("copy"); }
        });
        input.messageInput.setText("Hi");
        input.messageInput.selectAll();
        // Picks Copy from the field's context menu on the selected text.
        input.messageInput.onTextContextMenuItem(android.R.id.copy);
        assertEquals(List.of("copy"), events);
    }

    @Test
    public void aCancelledHoldOnTheRecordButtonDiscardsTheRecording() {
        MessageInput input = inputOnScreen();
        List<String> events = new ArrayList<>();
        // The recording events come through a PageListener, and each method logs the label the
        // test gives it; only "held" and "discarded" are expected here.
        input.setRecordingListener(new PageListener() {
            @Override public void onPageStart() { events.add("discarded"); }
            @Override public void onPageEnd() { events.add("recording"); }
            @Override public void onPageSelected(int position) { events.add("sent"); }
            @Override public boolean isPageLoaded() { return true; }
            @Override public void onPageRefresh() { events.add("held"); }
            @Override public boolean canGoBack() { return true; }
            @Override public void onPageError() { }
        });
        android.view.View button = input.findViewById(R.id.view_message_audio_audio);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A cancel 10 ms after the down, at the same point, ends the hold without a normal
        // release.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals(List.of("held", "discarded"), events);
    }
}
