/*
 * Receives event reports, with or without a value, forwarded by YandexMetrics.
 */
package friends.blast.match.cubes.yandexmetrics;

public interface YandexMetricsApi {

    void reportEvent(String event);

    void reportEvent(String event, String value);

}
