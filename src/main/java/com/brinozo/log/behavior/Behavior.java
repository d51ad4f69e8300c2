/*
 * Plain holder for one recorded user action: action, source, timestamp and a parameter. JSONHelper
 * serialises it through its getters, so renaming or adding a get method changes the keys written
 * to the log file.
 */
package com.brinozo.log.behavior;

/**
 * 行为实体,用来记录一个行为用到的相关参数
 * 
 */
public class Behavior
{

    private String action;
    private String uri;
    /**
     * Milliseconds since the epoch; BehaviorLog fills it from Date.getTime when the action is
     * recorded.
     */
    private long ts;
    private String commID;

    public Behavior(String action, String uri, long ts, String commID)
    {
        this.action = action;
        this.uri = uri;
        this.ts = ts;
        this.commID = commID;
    }
    
    
    public String getCommID()
    {
        return commID;
    }


    public void setCommID(String commID)
    {
        this.commID = commID;
    }


    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public long getTs()
    {
        return ts;
    }

    public void setTs(long ts)
    {
        this.ts = ts;
    }

}
