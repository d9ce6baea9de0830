/*
 * Wraps a numeric task id and optional arguments so work can be queued on a Handler, then routes
 * each id to the owning component when run. run serves queued ids such as 10 from
 * HandlerDispatcher and 500 from SessionMonitor. executeForResult serves a separate set of ids
 * synchronously and returns the target's boolean.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashEvents;
import com.uc.crashsdk.CrashRecordStore;
import com.uc.crashsdk.CrashRuntime;
import com.uc.crashsdk.CrashStateManager;

/**
 * 把任务 ID 和任务参数，包装到一个 Runnable 中
 */
public class TaskRunnable implements Runnable {
    private final int taskId;
    /**
     * Null when built with the id-only constructor; passed unchanged to the targets that take
     * arguments.
     */
    private final Object[] args;

    public TaskRunnable(int taskId) {
        this.taskId = taskId;
        this.args = null;
    }

    public TaskRunnable(int taskId, Object[] args) {
        this.taskId = taskId;
        this.args = args;
    }

    @Override
    public void run() {
        // Ids are grouped into ranges, each sent to one component; some targets get only the id,
        // others the arguments as well.
        switch (taskId) {
            case 10: {
                HandlerDispatcher.dispatchPosted(taskId, args);
                break;
            }
            case 500: {
                SessionMonitor.handleTask(taskId);
                break;
            }
            case 800: {
                FileUtils.runScheduled(taskId);
                break;
            }
            case 700: {
                CrashRecordStore.onMessage(taskId);
                break;
            }
            case 201:
            case 202: {
                CrashRuntime.handle(taskId);
                break;
            }
            case 100:
            case 101:
            case 102:
            case 103:
            case 104: {
                CrashStateManager.handleMessage(taskId);
                break;
            }

            case 301:
            case 302:
            case 303: {
                ReportHandler.dispatch(taskId, args);
                break;
            }

            case 401:
            case 402:
            case 403:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
            case 415:
            case 416: {
                CrashEvents.dispatchEvent(taskId, args);
                break;
            }
            // An unknown id is logged with this object's toString, which includes the id, and then
            // trips an assertion when assertions are enabled.
            default: {
                // 不该出现这种情况，为一个没有定义的消息
                SdkLog.logNativeError(
                        decrypt_string.decrypt(new int[] {62813, 62, 47, 60, 46, 53, 46, 57, 54}), decrypt_string.decrypt(new int[] {15539, 230, 221, 216, 221, 220, 196, 221, 147, 210, 192, 202, 221, 208, 147, 193, 198, 221, 221, 210, 209, 223, 214, 137, 147}) + this);
                assert false;
                break;
            }
        }
    }

    /**
     * 如果 需要获取返回值，可以直接调用这个函数
     */
    public final boolean executeForResult() {
        // These ids do not overlap those in run; calling this with a run-only id logs an error and
        // returns false.
        switch (taskId) {
            case 451:
            case 452: {
                return CrashEvents.dispatchEventForResult(taskId, args);
            }
            case 351:
            case 352:
            case 353:
            case 354:
                return ReportHandler.dispatchForResult(taskId, args);


            case 751:
            case 752:
            case 753:
            case 754:
            case 755:
            case 756: {
                return CrashRecordStore.dispatch(taskId, args);
            }

            default: {
                SdkLog.logNativeError(
                        decrypt_string.decrypt(new int[] {41088, 227, 242, 225, 243, 232, 243, 228, 235}), decrypt_string.decrypt(new int[] {38474, 31, 36, 33, 36, 37, 61, 36, 106, 57, 51, 36, 41, 106, 56, 63, 36, 36, 43, 40, 38, 47, 112, 106}) + this);
                assert false;
                // 不该出现这种情况，为一个没有定义的消息
                break;
            }
        }

        // Reached only through the default case, so false here also stands for an unknown id.
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends the id after Object's default identity string, so logged errors show which task
        // id failed.
        sb.append(super.toString()).append(decrypt_string.decrypt(new int[] {41189, 165, 132, 134, 145, 140, 138, 139, 186})).append(taskId);
        return sb.toString();
    }
}
