package com.zenreren.common.v523.bean;

//观看记录实体
public class WatchRecordBeanV523 {
}
