package com.landenor.unodiary.unodiary2;

/**
 * Databinding 소스가 생성되도록 하기 위한 빈 클래스.
 */
public class DataBindingTriggerClass {}
