/*
 * Holds one backup's timestamp text and page count, starting empty and zero.
 */
package solvinix.mirainikkidiary.models;

public class BackupInfoModel {
    public String backupdate; //备份时间
    public int npages;        //文章数量
    public BackupInfoModel(){
        backupdate = "";
        npages = 0;
    }
}
