package com.brinevik.nfc.card;

/**
 * 卡片交易日志中的一条记录（读卡器目前不读交易日志）
 */
public final class TransactionRecord {
}
