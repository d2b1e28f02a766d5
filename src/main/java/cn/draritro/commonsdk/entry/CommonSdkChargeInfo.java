/*
 * Carries one charge between the game, an adapter and ServerApi. The game fills it in, and
 * createOrder posts only uid, amount and productName from it.
 */
package cn.draritro.commonsdk.entry;

/**
 * A charge the game asks for. The amount is in fen, so 600 is 6 yuan.
 */
public class CommonSdkChargeInfo {
	private String uid;
	/**
	 * Kept in fen as an int, so an unset amount reads as 0. createOrder sends it as decimal text,
	 * for example 600 becomes "600".
	 */
	private int amount;
	private int rate;
	private String productName;
	private String orderId;
	private String des;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
