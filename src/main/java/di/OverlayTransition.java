/*
 * Keeps a view in a scene root's overlay while a transition runs and takes it out when the
 * transition ends. On end, it clears the save_overlay_view tag on tagView, removes the view from
 * the overlay and calls endTransition on the owning set with this listener. On resume, it adds the
 * view back when it has no parent; otherwise it cancels the owning transition's running animators
 * and notifies that transition's listeners of cancellation. Each step wraps sceneRoot in a fresh
 * OverlayWrapper, which holds the group's overlay.
 */
package di;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.belnevel.R;

import java.util.ArrayList;

public final class OverlayTransition extends TransitionBase {
    public final View tagView;
    public final TransitionSet transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    
    public OverlayTransition(TransitionSet transition, ViewGroup sceneRoot, View overlayView, View tagView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagView = tagView;
    }
    
    @Override
    public void onTransitionEnd(Transition transition) {
        // The tag is cleared before the view leaves the overlay.
        tagView.setTag(R.id.save_overlay_view, null);
        ViewGroup root = sceneRoot;
        OverlayWrapper overlay = new OverlayWrapper(root);
        overlay.removeOverlayView(overlayView);
        transition.endTransition(this);
    }
    
    @Override
    public void onTransitionResume() {
        // A null parent means the view is no longer attached, for example after removeFromOverlay,
        // so it is put back into the overlay.
        if (overlayView.getParent() == null) {
            ViewGroup root = sceneRoot;
            OverlayWrapper overlay = new OverlayWrapper(root);
            // The wrapper's target is the overlay itself, because the ViewGroup constructor stores
            // group.getOverlay().
            ViewGroupOverlay groupOverlay = (ViewGroupOverlay) overlay.target;
            View view = overlayView;
            groupOverlay.add(view);
        } else {
            // Cancel the owner's running animators, then notify its listeners.
            Transition owner = transition;
            // Walks the animator list from the last index down to 0.
            int index = owner.runningAnimators.size();
            
            while (--index >= 0) {
                owner.runningAnimators.get(index).cancel();
            }
            
            ArrayList<Transition.TransitionListener> listeners = owner.listeners;
            if (listeners != null && listeners.size() > 0) {
                // Listeners are called on a clone, so a listener that changes the list inside
                // onTransitionCancel does not disturb the loop's indexes or count.
                ArrayList copy = (ArrayList) owner.listeners.clone();
                int count = copy.size();
                
                for (int i = 0; i < count; ++i) {
                    ((Transition.TransitionListener) copy.get(i)).onTransitionCancel();
                }
            }
        }
        
    }
    
    @Override
    public void removeFromOverlay() {
        ViewGroup root = sceneRoot;
        OverlayWrapper overlay = new OverlayWrapper(root);
        overlay.removeOverlayView(overlayView);
    }
}
