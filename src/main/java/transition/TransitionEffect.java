package transition;

public final class TransitionEffect {
}
