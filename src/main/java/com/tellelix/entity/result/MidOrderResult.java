/*
 * Order handed to onPay; as a MidResult it also carries ret and msg.
 */
package com.tellelix.entity.result;

import com.tellelix.entity.MidPayParams;

public class MidOrderResult extends MidResult {
	public String orderId;
	public String sdkUserId;
	public MidPayParams payParams;
}
