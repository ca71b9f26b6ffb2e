package com.tencent.tmgp.rxgd;

/**
 * 与SDK交互的常量
 */
public interface SDKConstants {
}
