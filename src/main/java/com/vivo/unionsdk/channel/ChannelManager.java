/*
 * A process-wide singleton that caches the channel and its server status, and passes them to
 * queued callbacks. init loads the channel from AppPrefs or starts ChannelLoader. Either the
 * loader or NetChannelReader later calls onReadResult, which stores the channel, sends it to the
 * server, and queries its status if callers are waiting. addCallback queues a caller.
 * notifyCallbacks runs every queued callback on the main thread and then empties the queue. init
 * must run first, because startChannelReader does nothing while the context is null.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager implements ChannelInfoCallback {

    private final static int NO_CONFIG = 0;
    private final static int CONFIG_IS_CHANNEL = 1;
    private final static int CONFIG_NOT_CHANNEL = 2;

    private Context context;
    private String channel;

    /**
     * Becomes true once a read result has been accepted, or when init finds a saved channel.
     */
    private AtomicBoolean channelRead = new AtomicBoolean(false);
    /**
     * Set before a network read so that repeated startChannelReader calls return early.
     */
    private AtomicBoolean channelRequesting = new AtomicBoolean(false);
    /**
     * Set from the server answer, or restored from AppPrefs in init. Only CONFIG_IS_CHANNEL is
     * ever saved.
     */
    private int channelStatus = NO_CONFIG;//0.无置信值 1.渠道包 2.非渠道包
    private String pendingChannel = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, because callers add to it while the main thread iterates over it and clears it.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    private static class InstanceHolder{
        private static final ChannelManager INSTANCE=new ChannelManager();
    }

    public static ChannelManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private ChannelManager(){
    }

    public String getChannel(){
        return channel;
    }

    /**
     * 尚未获取到渠道号时, 通过网络读取渠道号
     */
    public void startChannelReader(){
        if(!TextUtils.isEmpty(channel)){//已经获取到渠道号
            return;
        }
        if(context == null){
            return ;
        }
        if(channelRequesting.get()){
            return;
        }
        // Resetting channelRead lets compareAndSet in onReadResult accept the result of this
        // network read.
        channelRead.set(false);
        channelRequesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    /**
     * 启动渠道号读取
     */
    public void init(Context context){

        // The singleton keeps the application context rather than the passed context.
        this.context = context.getApplicationContext();
        channel = AppPrefs.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            // A missing saved channel starts a package read. This manager receives the result in
            // onReadResult.
            ChannelLoader.readChannelAsync(this.context, this);
        }else {
            LOG.d(decrypt_string.decrypt(new int[]{43909, 198, 237, 228, 235, 235, 224, 233, 204, 235, 227, 234, 200,
                    228, 235, 228, 226, 224, 247}),
                    decrypt_string.decrypt(new int[]{4452, 13, 10, 13, 16, 72, 68, 12, 5, 23, 68, 1, 18, 1, 22, 68, 23,
                    1, 16, 68, 7, 12, 5, 10, 10, 1, 8, 68, 13, 10, 2, 11, 74, 74}));
            // A saved channel counts as already read, so addCallback can answer without waiting.
            channelRead.set(true);
            channelStatus = AppPrefs.getInstance(this.context).getChannelStatus();
        }
    }

    /**
     * 查询渠道号
     */
    public void addCallback(ChannelInfoCallback callback){
        callbacks.add(callback);
        // Before a read finishes, the callback stays queued until onReadResult calls
        // queryChannelFromServer.
        if (channelRead.get() == true) {
            if (channelStatus == CONFIG_IS_CHANNEL) {
                // For a confirmed channel package, notifyCallbacks replaces the passed value with
                // the cached channel, so no server query is made.
                notifyCallbacks(pendingChannel);
            }else {
                queryChannelFromServer();
            }
        }else {
            LOG.d(decrypt_string.decrypt(new int[]{63589, 38, 13, 4, 11, 11, 0, 9, 44, 11, 3, 10, 40, 4, 11, 4, 2, 0,
                    23}),
                    decrypt_string.decrypt(new int[]{32937, 206, 204, 221, 234, 217, 234, 193, 200, 199, 199, 204, 197,
                    224, 199, 207, 198, 133, 137, 222, 200, 192, 221, 137, 207, 198, 219, 137, 202, 193, 200, 199, 199,
                    204, 197, 137, 219, 204, 200, 205, 137, 219, 204, 218, 220, 197, 221}));
        }
    }

    /**
     * 保存并上报读取到的渠道号, 有等待的回调时查询服务器端置信判断; 重复读取时忽略
     */
    @Override
    public void onReadResult(String channel) {
        String logcatString = decrypt_string.decrypt(new int[]{32846, 33, 32, 28, 43, 47, 42, 28, 43, 61, 59, 34, 58,
                98, 110, 32, 43, 43, 42, 110, 56, 43, 60, 39, 40, 55, 115}) + callbacks.size();
        String logTag = decrypt_string.decrypt(new int[]{6231, 20, 63, 54, 57, 57, 50, 59, 30, 57, 49, 56, 26, 54, 57,
                54, 48, 50, 37});
        LOG.d(logTag, logcatString);
        // Only the first result in each read cycle is kept. Later results are logged and dropped.
        if (!channelRead.compareAndSet(false, true)) {
            logcatString = decrypt_string.decrypt(new int[]{10791, 72, 73, 117, 66, 70, 67, 117, 66, 84, 82, 75, 83,
                    11, 7, 70, 75, 85, 66, 70, 67, 94, 7, 84, 66, 83, 7, 68, 79, 70, 73, 73, 66, 75, 7, 78, 73, 65, 72,
                    6});
            LOG.d(logTag, logcatString);
            return;
        } else {
            this.channel = channel;
            // The value is saved even when it is empty or is the loader's fallback.
            // sendChannelInfoToServer skips only empty values.
            AppPrefs.getInstance(context).saveChannel(channel);
            sendChannelInfoToServer();
        }
        // A query is made only when callers are already waiting. Otherwise addCallback makes it
        // later.
        if (callbacks.size() > 0) {
            queryChannelFromServer();
        }
    }

    /**
     * 获取服务器端置信判断
     */
    private void queryChannelFromServer(){
        // With no channel there is nothing to check, so waiting callers receive the fallback
        // through notifyCallbacks.
        if (TextUtils.isEmpty(channel)) {//channel为空时，直接返回为空
            notifyCallbacks(null);
            return;
        }
        ChannelRequest.requestChannel(context.getPackageName(), channel, new QueryCallback(){

            @Override
            public void onResult(int rspCode, String extra) {

                // ChannelRequest produces 1 for a channel package, 0 for a non-channel package,
                // and -1 or -2 for failures. For example, -2 sets NO_CONFIG and reports an event
                // whose body is "-2".
                switch (rspCode)
                {
                    case 0:
                        channelStatus = CONFIG_NOT_CHANNEL;
                        break;
                    case 1:
                        channelStatus = CONFIG_IS_CHANNEL;
                        AppPrefs.getInstance(context).saveChannelStatus(1);
                        break;
                    default:
                        channelStatus = NO_CONFIG;
                        String[] bodyContent = {String.valueOf(rspCode)};
                        ReportSender.reportEvent(context,
                                decrypt_string.decrypt(new int[]{11939, 154, 147, 146, 154}), bodyContent);
                        break;
                }
                // The server's extra text is passed on, but under CONFIG_IS_CHANNEL
                // notifyCallbacks replaces it with the channel.
                notifyCallbacks(extra);
            }
        });
    }

    private void sendChannelInfoToServer() {
        // Nothing is sent for an empty channel or while the client session is unavailable.
        if (TextUtils.isEmpty(channel) || ClientSession.getInstance().isUnavailable()) {
            return ;
        }
        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        String logcatString = decrypt_string.decrypt(new int[]{31248, 115, 113, 124, 124, 114, 113, 115, 123, 68, 127,
                81, 96, 123, 60, 48, 115, 120, 113, 126, 126, 117, 124, 89, 126, 118, 127, 45}) + channel;
        String logTag = decrypt_string.decrypt(new int[]{13594, 89, 114, 123, 116, 116, 127, 118, 83, 116, 124, 117,
                87, 123, 116, 123, 125, 127, 104});
        LOG.d(logTag, logcatString);
    }

    private void notifyCallbacks(final String country){
        if (callbacks.size() == 0) {
            return;
        }
        // Callbacks run on the main thread. channelStatus and channel are read when the post runs,
        // not when it is queued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String countryType = country;
                if (countryType == null) {
                    // A null value, as sent after a failed request, is replaced by a fixed
                    // fallback string.
                    countryType = decrypt_string.decrypt(new int[]{65201});
                }
                if (channelStatus == CONFIG_IS_CHANNEL) {
                    countryType = channel;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(countryType);
                }
                // Clearing the queue means each callback is answered at most once per addCallback
                // call.
                callbacks.clear();
                String logcatString = decrypt_string.decrypt(new int[]{8753, 82, 80, 93, 93, 83, 80, 82, 90, 101, 94,
                        114, 65, 29, 17, 82, 89, 80, 95, 95, 84, 93, 120, 95, 87, 94, 12}) + countryType;
                String logTag = decrypt_string.decrypt(new int[]{46636, 111, 68, 77, 66, 66, 73, 64, 101, 66, 74, 67,
                        97, 77, 66, 77, 75, 73, 94});
                LOG.d(logTag, logcatString);
            }
        });
    }

    /**
     * Receives the server check as a code and an optional extra string. See the switch in
     * queryChannelFromServer for the meaning of each code.
     */
    public interface QueryCallback {
        public void onResult(int rspCode, String extra);
    }

}
