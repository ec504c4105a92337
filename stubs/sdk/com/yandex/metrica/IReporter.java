// Stand-in for Yandex AppMetrica (no registry serves it): a reporter for one API key.
package com.yandex.metrica;

public interface IReporter {
    void reportAdRevenue(AdRevenue adRevenue);
}
