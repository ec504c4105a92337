/*
 * Process-wide facade that forwards event reports to whichever YandexMetricsApi was last set,
 * dropping them while none is set.
 */
package friends.blast.match.cubes.yandexmetrics;

public class YandexMetrics {

    private static YandexMetrics instance;

    private YandexMetricsApi yandexMetricsApi;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static YandexMetrics getInstance() {
        if (instance == null) {
            instance = new YandexMetrics();
        }
        return instance;
    }

    private YandexMetrics() {}

    public void setYandexMetricsApi(YandexMetricsApi api) {
        this.yandexMetricsApi = api;
    }

    /**
     * Calls made before setYandexMetricsApi, or after setting null, are silently ignored.
     */
    public void reportEvent(String event) {
        if (yandexMetricsApi != null) {
            yandexMetricsApi.reportEvent(event);
        }
    }

    public void reportEvent(String event, String value) {
        if (yandexMetricsApi != null) {
            yandexMetricsApi.reportEvent(event, value);
        }
    }

}
