/*
 * Circular FIFO of floats: enQueue advances rear then writes, deQueue advances front then reads,
 * and both wrap modulo MAXSIZE.
 */
package com.selmenix.longshinelib.entity;

public  class  ArrQueue {

    private final int MAXSIZE=6;
    private int front,rear;
    float[] arr;
    public ArrQueue() {
        front=0;
        rear=0;
        arr = new float[MAXSIZE];
    }

    public boolean enQueue(float data){
        // One slot always stays unused so that full and empty can be told apart; with MAXSIZE 6,
        // five values fill it (rear 5, front 0).
        if ((rear+1)%MAXSIZE == front) {
            return false;
        } else {
            rear=(rear+1)%MAXSIZE;
            arr[rear]=data;
            return true;
        }
    }

    public float deQueue(){
        if (rear == front) {
            // An empty queue returns 0, which looks the same as a stored 0.
            return 0;
        } else {
            front=(front+1)%MAXSIZE;
            float data = arr[front];
            return data;
        }

    }

    public boolean isEmpty(){
        return  rear==front;
    }
    public int size(){
        return  (rear-front+MAXSIZE)%MAXSIZE;
    }

    public boolean isFull(){
        return  (rear+1)%MAXSIZE==front;
    }

}
