/*
 * Holds one repayment-schedule row as five public doubles, accessed directly without getters or
 * setters.
 */
package com.telratix.mobilebank.entitiy.calculator;

public class CalculatorVo {

	//还款期次
	public double time;
	//每月偿还本金额
	public double fPrincipalRepayment;
	//每月偿还利息
	public double fInterestPayments;
	//剩余本金
	public double fRemainingPrincipal;
	//还款累计额
	public double fRepaymentOfPrincipalAndInterest;
}
