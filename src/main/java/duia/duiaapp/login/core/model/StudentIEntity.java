/*
 * Read-only holder with no setters; the fields are 0 and null unless filled when the object is
 * built.
 */
package duia.duiaapp.login.core.model;

/**
 * 学员信息：报过班的用户才有学员编号。
 */
public class StudentIEntity {
    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
