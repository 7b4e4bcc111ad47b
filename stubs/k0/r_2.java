// Stand-in for androidx.transition 1.5's Transition$TransitionNotification (absent from the served transition 1.2.0).
package k0;

import androidx.transition.Transition;

public interface r_2 {
    void b(q_2 listener, Transition transition);
}
