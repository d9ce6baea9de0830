package app.device.probe;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 配置基类: 保存应用信息、请求参数与监听器
 */
public class ProbeConfigBase {
    /**
     * 应用名称
     */
    protected String appName;
    /**
     * 应用版本名
     */
    protected String appVersion;
    /**
     * 渠道名
     */
    protected String channel;
    /**
     * 区域
     */
    protected String region;
    /**
     * 应用标识
     */
    protected String clientId;
    /**
     * 语言
     */
    protected String language;
    /**
     * partnerId
     */
    protected String partnerId;
    /**
     * sdk应用key
     */
    protected String sdkKey;
    /**
     * sdk 设备key
     */
    protected String deviceKey;

    /**
     * 优先级
     */
    protected int priority = -1;
    /**
     * 状态
     */
    protected int status = -1;
    /**
     * 超时设置 单位:毫秒
     */
    protected int timeoutMillis = 99999;


    /**
     * 请求头设置
     */
    protected Map<String, String> headers = new HashMap<>();
    /**
     * 参数设置
     */
    protected Map<String, String> params = new HashMap<>();
    /**
     * 监听器
     */
    protected Set<PglITokenObserver> observers = new HashSet<>();

    protected ProbeConfigBase() {
        final String EMPTY = decrypt_string.decrypt(new int[]{});
        appName = EMPTY;
        appVersion = EMPTY;
        channel = EMPTY;
        region = EMPTY;
        clientId = EMPTY;
        language = EMPTY;
        partnerId = EMPTY;
        sdkKey = EMPTY;
        deviceKey = EMPTY;
    }

    String stringOrDefault(Object value) {
        if (value != null && value instanceof String) {
            return ((String) value).trim();
        }
        return decrypt_string.decrypt(new int[]{});
    }

    public abstract static class ProbeBuilder<T extends ProbeMarker> extends ProbeConfigBase implements ProbeMarker {

        public ProbeBuilder(String partnerId, String sdkKey, String deviceKey, int timeoutMillis) {
            this.partnerId = partnerId;
            this.sdkKey = sdkKey;
            this.deviceKey = deviceKey;
            this.timeoutMillis = timeoutMillis;

            if (TextUtils.isEmpty(partnerId) || decrypt_string.decrypt(new int[]{
            }).equals(partnerId) || TextUtils.isEmpty(sdkKey) || TextUtils.isEmpty(deviceKey)
            ) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
            }));
            }
        }

        public T setPriority(int priority) {
            this.priority = priority;
            return (T) this;
        }


        public T setChannel(String channel) {
            this.channel = channel;
            return (T) this;
        }

        public T putParam(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        protected ProbeConfigBase enablePriority() {
            this.priority = 1;
            return this;
        }

        /**
         * 添加监听器, 传入 null 时忽略
         *
         * @param observer 监听器
         * @return 当前对象
         */
        public T addObserver(PglITokenObserver observer) {
            if (observer != null) {
                observers.add(observer);
            }
            return (T) this;
        }

    }

    public interface ProbeMarker {

    }


}
