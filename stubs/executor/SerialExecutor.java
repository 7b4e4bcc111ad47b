// Stand-in for appcompat 1.6's AppLocalesStorageHelper$SerialExecutor (absent from appcompat 1.3.1).
package executor;

public final class SerialExecutor {
    public void scheduleNext() {}
}
