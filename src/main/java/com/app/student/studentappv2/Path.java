/*
 * Holds the base URL string of the student API.
 */
package com.app.student.studentappv2;

public class Path {

    public static String URL = "https://api.college.example/student/";

}
