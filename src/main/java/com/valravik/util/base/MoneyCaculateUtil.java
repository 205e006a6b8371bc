/*
 * Does money arithmetic for orders by routing doubles through BigDecimal so results round to two
 * decimals, and prices insurance by value tier. It also totals an OrderVo's amounts, counting any
 * null price on the order as zero. getOrderInvoicePrice and getOrderPrice both read the
 * distribution, picking and freight prices. getOrderPrice also adds whatever premium and invoice
 * prices are already stored on the order, such as values set from getOrderPremium and
 * getOrderInvoicePrice.
 */
package com.valravik.util.base;

import com.valravik.model.base.ZbzStatics;
import com.valravik.zbzwlapp.model.OrderVo;

import java.math.BigDecimal;

public class MoneyCaculateUtil {

	/**
	 * 此函数用来处理浮点数相乘计算后精度丢失的问题，并四舍五入保留到小数点后2位
	 * 
	 * @param multiplier
	 *            乘数
	 * @param multiplicand
	 *            被乘数
	 * @return (multiplier*100)*(multiplicand*100)/10000 保留到小数点后2位
	 */
	public static final Double multiply(Double multiplier, Double multiplicand) {
		// Scaling both factors by 100 and later dividing by 10000 cancels out; BigDecimal.valueOf
		// keeps the double's shortest decimal form, so multiply(0.1, 3.0) gives 10*300/10000 = 0.3
		// exactly. Dividing by 10000 always terminates, so the unscaled divide cannot throw. A
		// null argument throws NullPointerException on unboxing.
		BigDecimal bigMultiplier = BigDecimal.valueOf(multiplier).multiply(new BigDecimal(100));
		BigDecimal bigMultiplicand = BigDecimal.valueOf(multiplicand).multiply(new BigDecimal(100));
		return bigMultiplier.multiply(bigMultiplicand).divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static final Double formatMoney(Double money, int roundingMode) {
		// roundingMode must be one of the BigDecimal ROUND_ constants, or setScale throws
		// IllegalArgumentException.
		return BigDecimal.valueOf(money).setScale(2, roundingMode).doubleValue();
	}

	/**
	 * 此函数用来保留小数点后两位,并四舍五入
	 * 
	 * @param d
	 * @return d 保留到小数点后两位，d 为 null 时返回 null
	 */
	public static final Double formatDouble2Point(Double d) {
		if (d == null) {
			return null;
		}
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static final Double subtract(Double minuend, Double subtrahend) {
		BigDecimal bigMinuend = BigDecimal.valueOf(minuend);
		BigDecimal bigSubtrahend = BigDecimal.valueOf(subtrahend);
		// The difference is rounded up to a whole number toward positive infinity, so
		// subtract(5.2, 1.1) gives 4.1 and then 5.0.
		return bigMinuend.subtract(bigSubtrahend).setScale(0, BigDecimal.ROUND_CEILING).doubleValue();
	}

	/**
	 * 计算保费 （1）投保金额<10W，保费=投保金额*3‰，进1取整，如0.2取1，最低50 （2）投保金额<50W，保费=投保金额*1‰，进1取整，最低50
	 * （3）投保金额>=50W，保费=投保金额*0.8‰，进1取整，最低50
	 * 
	 * @param insurePrice
	 * @return
	 */
	public static final Double getOrderPremium(Double insurePrice) {
		Double premium = 0.00;
		if (insurePrice != null) {
			// Examples: 20000 gives 60; 10000 gives 30, which is raised to 50; 600000 gives
			// 600000*8/10000 = 480. Zero or a negative value skips every tier and still ends at
			// 50.
			if (insurePrice > 0 && insurePrice < 100000) {
				premium = Math.ceil(insurePrice * 3 / 1000);
			} else if (insurePrice >= 100000 && insurePrice < 500000) {
				premium = Math.ceil(insurePrice * 1 / 1000);
			} else if (insurePrice >= 500000) {
				premium = Math.ceil(insurePrice * 8 / 10000);
			}
			// The minimum applies to any non-null input; only a null input returns 0.0.
			if (premium < 50) {
				premium = 50.00;
			}
		}
		return premium;
	}

	/**
	 * 获取开票总金额
	 * 
	 * @param order
	 * @return
	 */
	public static final Double getOrderInvoicePrice(OrderVo order) {
		Double distributionPrice = 0.00;
		Double pickingPrice = 0.00;
		Double freightPrice = 0.00;

		Double invoicePrice = 0.00;
		if (order != null) {
			distributionPrice = order.getDistributionPrice() == null ? 0.00 : order.getDistributionPrice();
			pickingPrice = order.getPickingPrice() == null ? 0.00 : order.getPickingPrice();
			freightPrice = order.getFreightPrice() == null ? 0.00 : order.getFreightPrice();
			invoicePrice = distributionPrice + pickingPrice + freightPrice;
			// The sum is multiplied by the tax factor before rounding, so the result already
			// includes tax.
			invoicePrice = invoicePrice * ZbzStatics.INVOICE_POINT;// 加上税点的总金额
		}
		return formatDouble2Point(invoicePrice);
	}

	/**
	 * 获取实付总金额
	 * 
	 * @param order
	 * @return
	 */
	public static final Double getOrderPayablePrice(OrderVo order) {
		Double orderPrice = 0.00;
		Double couPrice = 0.00;
		Double paidPrice = 0.00;
		Double payablePrice = 0.00;
		if (order != null) {
			orderPrice = order.getOrderPrice() == null ? 0.00 : order.getOrderPrice();
			couPrice = order.getCouPrice() == null ? 0.00 : order.getCouPrice();
			paidPrice = order.getPaidPrice() == null ? 0.00 : order.getPaidPrice();
			payablePrice = orderPrice - couPrice - paidPrice;
			// Coupons and earlier payments above the order price are clamped so the amount due
			// never goes negative.
			if (payablePrice < 0.00) {
				payablePrice = 0.00;
			}
		}
		return formatDouble2Point(payablePrice);
	}

	/**
	 * 获取金额： 计算运输费用+配送费用+出库费+开票总金额+保费
	 * 
	 * @param order
	 * @return
	 */
	public static final Double getOrderPrice(OrderVo order) {
		Double distributionPrice = 0.00;
		Double pickingPrice = 0.00;
		Double freightPrice = 0.00;
		Double premiumPrice = 0.00;
		Double invoicePrice = 0.00;
		Double orderPrice = 0.00;
		if (order != null) {
			distributionPrice = order.getDistributionPrice() == null ? 0.00 : order.getDistributionPrice();
			pickingPrice = order.getPickingPrice() == null ? 0.00 : order.getPickingPrice();
			freightPrice = order.getFreightPrice() == null ? 0.00 : order.getFreightPrice();
			premiumPrice = order.getPremiumPrice() == null ? 0.00 : order.getPremiumPrice();
			invoicePrice = order.getInvoicePrice() == null ? 0.00 : order.getInvoicePrice();
			orderPrice = distributionPrice + pickingPrice + freightPrice + premiumPrice + invoicePrice;
		}
		return formatDouble2Point(orderPrice);
	}
}
