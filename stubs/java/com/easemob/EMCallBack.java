// Stand-in written for this project: replaces the EaseMob chat SDK's callback interface.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
