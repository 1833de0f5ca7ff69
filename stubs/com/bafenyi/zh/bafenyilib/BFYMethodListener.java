// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (BFYMethodListener): the callbacks of BFYMethod and
// BFYRequest.
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

import java.util.List;

public interface BFYMethodListener {

    interface ITenseCityCallback {
        void onShowResult(boolean isShow, boolean isTense, String msg, String code);
    }

    interface IUpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    interface IMoreAppPicCallback {
        void onResult(boolean isSuccess, List<String> list);
    }
}
