/*
 * Serializable holder for one repayment period, pairing a period label with its amounts; values go
 * in through setters and come back out through getters.
 */
package com.telratix.mobilebank.menu.finance;

import java.io.Serializable;

public final class RepaymentItem implements Serializable {
	/**
	 * Stored through setPaidInterest only, and no getter reads it back. Like the other amounts it
	 * is a boxed Double, null until its setter runs.
	 */
	private Double paidInterest;

	// 偿还本金
	private Double principal;

	// 偿还本息
	private Double principalInterest;

	//剩余本金
	private Double remainingPrincipal;

	// 偿还利息
	private Double interest;

	//期次
	private String period;

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPaidInterest(Double paidInterest) {
		this.paidInterest = paidInterest;
	}

	public void setPrincipal( Double principal) {
		this.principal = principal;
	}

	public void setPrincipalInterest(Double principalInterest) {
		this.principalInterest = principalInterest;
	}

	public void setRemainingPrincipal(Double remainingPrincipal) {
		this.remainingPrincipal = remainingPrincipal;
	}
	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public String getPeriod() {
		return period;
	}

	public Double getPrincipal() {
		return principal;
	}

	public Double getPrincipalInterest() {
		return principalInterest;
	}

	public Double getRemainingPrincipal() {
		return remainingPrincipal;
	}

	public Double getInterest() {
		return interest;
	}
	
}
