// Stand-in for the Realm database: the accessor interface Realm's annotation processor generates for
// the MonoResult model (bean.MonoResult implements it with plain field reads and writes).
package io.realm;

public interface com_lantalio_aduz_ayo_bean_MonoResultRealmProxyInterface {
    int realmGet$backgroundPosition();

    long realmGet$createTime();

    String realmGet$date();

    String realmGet$event();

    boolean realmGet$isNotice();

    int realmGet$noticeTime();

    String realmGet$noticeTimeStr();

    long realmGet$selectTime();

    int realmGet$state();

    String realmGet$time();

    void realmSet$backgroundPosition(int backgroundPosition);

    void realmSet$createTime(long createTime);

    void realmSet$date(String date);

    void realmSet$event(String event);

    void realmSet$isNotice(boolean isNotice);

    void realmSet$noticeTime(int noticeTime);

    void realmSet$noticeTimeStr(String noticeTimeStr);

    void realmSet$selectTime(long selectTime);

    void realmSet$state(int state);

    void realmSet$time(String time);
}
