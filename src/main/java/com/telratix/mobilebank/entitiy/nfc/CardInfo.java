/*
 * Gathers card details into one object: identity fields (name, aid, number, version), a
 * transaction count and date, limit values with start and end dates and a currency, an ecash
 * amount, and a list of TransactionRecord entries. Callers set the fields one at a time and read
 * them back unchanged. No method computes or cross-checks any value, so consistency between fields
 * is up to whoever fills the object.
 */
package com.telratix.mobilebank.entitiy.nfc;

import com.brinevik.nfc.card.TransactionRecord;

import java.util.ArrayList;

public class CardInfo
{
    //card info
    private String cardName = "";
    private String aid = "";
    private String cardNo = "";
    private int version = 0;

    //transactions
    private int count = 0;
    private String date = "";
    
    //limit
    private String startDate = "";
    private String endDate = "";
    private String currency = "";
    private float dlimit = 0;
    private float tlimit = 0;
    
    //ecash
    private float ecash = 0;
    
    /**
     * Stays null until setTransactions is called, so callers of getTransactions must handle null.
     */
    private ArrayList<TransactionRecord> transactions = null;

    public String getAid()
    {
        return aid;
    }

    public String getCardName()
    {
        return cardName;
    }

    public String getCardNo()
    {
        return cardNo;
    }

    public int getCount()
    {
        return count;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getDate()
    {
        return date;
    }

    public float getDlimit()
    {
        return dlimit;
    }

    public float getEcash()
    {
        return ecash;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public float getTlimit()
    {
        return tlimit;
    }

    public ArrayList<TransactionRecord> getTransactions()
    {
        return transactions;
    }

    public int getVersion()
    {
        return version;
    }

    public void setAid(String aid)
    {
        this.aid = aid;
    }

    public void setCardName(String cardName)
    {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setDlimit(float dlimit)
    {
        this.dlimit = dlimit;
    }

    public void setEcash(float ecash)
    {
        this.ecash = ecash;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setTlimit(float tlimit)
    {
        this.tlimit = tlimit;
    }

    /**
     * Keeps the given list reference rather than a copy. Later changes to that list, or to the one
     * returned by getTransactions, therefore show up in this object.
     */
    public void setTransactions(ArrayList<TransactionRecord> transactions)
    {
        this.transactions = transactions;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

}
