// Stand-in for the Chartboost error model; only its impression-error type is named by the app.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
    }
}
