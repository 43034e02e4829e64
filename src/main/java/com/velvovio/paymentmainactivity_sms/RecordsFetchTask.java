/*
 * Runnable that calls getHttpMsg on the given RecordsConsumptionActivity, so the records request
 * can run on a worker thread.
 */
package com.velvovio.paymentmainactivity_sms;

// 读取消费记录
final class RecordsFetchTask implements Runnable {
	private RecordsConsumptionActivity recordsActivity;

	RecordsFetchTask(RecordsConsumptionActivity activity) {
		this.recordsActivity = activity;
	}

	@Override
	public final void run() {
		this.recordsActivity.getHttpMsg();
	}
}
