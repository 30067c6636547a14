package com.zenreren.onlinecloudclass.vip.bean;

/**
 * One module of the member information reply (VIPMemberInformactionBean.Data.ModuleInfo). The
 * membership page shows a fixed text per row, so no field of it is read.
 */
public class ModuleInfo {
}
