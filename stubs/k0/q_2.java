// Stand-in for androidx.transition 1.5's Transition$TransitionListener as its notifications call it (absent from transition 1.2.0).
package k0;

import androidx.transition.Transition;

public interface q_2 {
    void b();

    void c();

    void d(Transition transition);

    void e(Transition transition);

    void f(Transition transition);
}
