/*
 * Records exception as suppressed on cause; both arguments are checked for null before anything is
 * recorded.
 */
package app.util.errors;

import checks.NullChecks;

import strategy.BaseStrategy;

public class SuppressingStrategy extends BaseStrategy {
    @Override // strategy.BaseStrategy
    public final void addSuppressed(Throwable cause, Throwable exception) {
        NullChecks.checkNotNullParameter(cause, "cause");
        NullChecks.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
