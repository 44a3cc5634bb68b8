package com.belnevel.model;

/**
 * A user that the signed-in user blocked (status 1 blocked, 2 unblocked).
 */
public class Blocks extends Users {

    private long block_id;
    private int is_status_block;

    public long getBlockId() { return block_id; }
    public int getIsStatusBlock() { return is_status_block; }
    public void setIsStatusBlock(int value) { is_status_block = value; }
}
