/*
 * Contract for starting an update check that is flagged as started by the user or not.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.presenter;

public interface IUpdatePresenter {

    void checkUpdate(boolean isFromUser);

}
