/*
 * Translates the Anqu exit result: status -703 tells callBack to keep playing with -1, -702
 * reports exit with 0, and any other status reports nothing.
 */
package cn.draritro.commonsdk.channel;

import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;

class AnquExitListener implements AnquCallbackListener {
  final AnquSdkAdapter owner;

  AnquExitListener(AnquSdkAdapter owner) {
    this.owner = owner;
  }

		 public void onExitResult(int status,String msg) {
			 if(-703==status){
				 owner.callBack.exitViewOnFinish("继续游戏", -1);
			 }else if(-702==status){
				 owner.callBack.exitViewOnFinish("游戏退出", 0);
			 }
		 }

  @Override
  public void callback(int what, Object obj) {
    onExitResult(what, (String) obj);
  }
}
