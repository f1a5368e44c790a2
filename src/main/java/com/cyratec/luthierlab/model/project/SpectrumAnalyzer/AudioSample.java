package com.cyratec.luthierlab.model.project.SpectrumAnalyzer;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A recorded sample plus its marked frequencies; marks stay ordered by ascending frequency through
 * addMarkedFrequency.
 */
public class AudioSample extends RealmObject implements HasId {

    @PrimaryKey
    private String id;

    /**
     * Audio samples are stored in the array as little endian signed short array of bytes
     */
    private byte[] sampleArray;

    private String name;
    private RealmList<FrequencyMark> markedFrequencies;

    public AudioSample(){
        id = ItemIds.generateId();
        markedFrequencies = new RealmList<FrequencyMark>();
    }

    /**
     * The array is cloned, so later changes to the caller's buffer do not reach the stored sample.
     */
    public AudioSample(String name, byte[] sampleArray) {
        id = ItemIds.generateId();
        markedFrequencies = new RealmList<FrequencyMark>();
        this.name = name;
        this.sampleArray = sampleArray.clone();
    }

    /**
     * Copies name and audio but not the frequency marks.
     */
    public AudioSample(AudioSample sample) {
        id = ItemIds.generateId();
        markedFrequencies = new RealmList<FrequencyMark>();
        this.name = sample.name;
        this.sampleArray = sample.sampleArray.clone();
    }

    public String getId() {
        return id;
    }

    public RealmList<FrequencyMark> getMarkedFrequencies() {
        return markedFrequencies;
    }

    public byte[] getSampleArray() {
        return sampleArray;
    }

    public String getName() {
        return name;
    }

    /**
     * Re-samples the data to approximate dataPoints length
     */
    public byte[] resampler(double[] dataPoints){
        byte[] dataReturn;
        byte[] sample = getSampleArray();

        //determine resampling values
        int resampleInterval = Math.max(1, dataPoints.length/300);
        //2 bytes for every 1 short
        int resampler = (sample.length/2)/300;

        //first upscale the data
        double[] upscale = new double[Math.max(sample.length/2,dataPoints.length)*resampleInterval];
        double interval;
        // i is advanced inside the body so the next sample can be read to interpolate toward it.
        for (int i = 0; i< sample.length/2; ){
            //Cast unsigned byte to short, and then to double
            short low = (short) (sample[i*2] & 0xff);
            short high = (short) sample[i*2+1];
            //combine 2 bytes to a short
            short temp = (short) ((high << 8) | low);
            // Each decoded short is divided by 32000, not 32768, so -32768 maps just below -1.0.
            upscale[i*resampleInterval] = temp/32000.0;
            //i has to be incremented for the next step
            i++;
            if (i< sample.length/2){
                low = (short) (sample[i*2] & 0xff);
                high = (short) sample[i*2+1];
                //combine 2 bytes to a short
                temp = (short) ((high << 8) | low);
                //calculate difference between i and i-1, divided by the interval number
                interval = (temp/32000.0 - upscale[(i-1)*resampleInterval])/resampleInterval;
                double value = upscale[(i-1)*resampleInterval] + interval;
                //this is what we'll be adding to the interval
                for (int j = 1; j< resampleInterval; j++){
                    upscale[(i-1)*resampleInterval + j] = value;
                    value += interval;
                }
            }
        }

        //fill in data points
        for (int i = 0; i < dataPoints.length; i++){
            // Picks every resampler-th upscaled value, overwriting the caller's array.
            dataPoints[i] = upscale[i*resampler];
        }

        //now convert data points back to short array
        dataReturn = new byte[dataPoints.length*2];
        short temp;
        for (int i = 0; i< dataPoints.length; i++){
            // Multiplying by 32000 reverses the earlier scaling; the cast truncates toward zero.
            temp = (short) (dataPoints[i]*32000);
            dataReturn[i*2] = (byte) (temp & 0xFF);
            // Writes back little-endian, low byte first, matching the stored format.
            dataReturn[i*2+1] = (byte) (temp >> 8);
        }

        return dataReturn;
    }

    /**
     * The caller supplies an array of at least sampleArray.length/2 entries; each value is the
     * short divided by 32000 then multiplied by scale.
     */
    public void getSampleArrayDouble(double[]array, float scale){
        double dScale = (double) scale;
        byte[] sample = getSampleArray();
        for (int i = 0; i < sample.length/2; i++){
            //Cast unsigned byte to short, and then to double
            short low = (short) (sample[i*2] & 0xff);
            short high = (short) sample[i*2+1];
            //combine 2 bytes to a short, then cast to double
            array[i] = (double) (short)((high << 8) | low) / 32000.0 * dScale;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike the constructors, this stores the given array without cloning it.
     */
    public void setSampleArray(byte[] sampleArray) {
        this.sampleArray = sampleArray;
    }

    public void addMarkedFrequency(float frequency){
        FrequencyMark frequencyMark = new FrequencyMark(frequency);
        int length = markedFrequencies.size();
        // Appending is the fast path when the new frequency is above the current maximum.
        if((length==0) || (frequency > markedFrequencies.get(length-1).getFrequency())){
            markedFrequencies.add(frequencyMark);
        } else {
            // Inserts before the first larger mark; a frequency equal to an existing one finds no
            // larger mark ahead of a duplicate and is only added if a larger mark follows.
            for (int i=0; i<length; i++){
                if ((markedFrequencies.get(i) != null) && (frequency < markedFrequencies.get(i).getFrequency())){
                    markedFrequencies.add(i, frequencyMark);
                    break;
                }
            }
        }
    }

    public void deleteMarkedFrequency(float frequency){
        FrequencyMark frequencyMark;
        // Walks backward so removing an entry does not shift the indexes still to be checked;
        // every exact match is removed.
        for (int i=markedFrequencies.size()-1; i>=0; i--) {
            if ((markedFrequencies.get(i) != null) && (frequency == markedFrequencies.get(i).getFrequency())) {
                // Taken before removal so the object can still be deleted from Realm after leaving
                // the list.
                frequencyMark = markedFrequencies.get(i);
                markedFrequencies.remove(i);
                //Realm deletion of object
                RealmDeleter.cascadeDelete(frequencyMark);
            }
        }
    }
}
