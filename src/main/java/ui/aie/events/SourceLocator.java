package ui.aie.events;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import ui.core.app.AieToolPaths;
import ui.aie.graph.SolutionGraph;
import ui.utils.StringUtils2;
import ui.utils.collections.pairs.Pair2;
import ui.utils.io.StreamUtils;

/**
 * This class searches for the C file and line number of an AIE PC address,
 * using the files written to the build directory for each tile.
 */
public class SourceLocator
{
    /**
     * Directory holding the build summary file. All per-tile paths are built under it.
     */
    private String buildDir;
    private SolutionGraph session;

    public SourceLocator(SolutionGraph session)
    {
        this.session = session;
        buildDir = session.getSummary().getBuildSummaryFile().getParent().toString();
    }


    /**
     * Returns the .txt file of the given tile that is scanned for source headers and addresses.
     *
     * @param column is the tile column in the array
     * @param row is the tile row
     * @return the file, or null if it does not exist
     */
    public File getSummaryFile(int column, int row)
    {
        // Column 2, row 1 gives buildDir/aie/2_1/Release/2_1.txt.
        String textDir = column+"_"+row;
        String filePath = buildDir+"/aie/"+textDir+"/Release/"+textDir+".txt";
        File callFile = new File(filePath);
        if (callFile.exists())
        {
            return callFile;
        }
        return null;
    }


    /**
     * Reads the include directories (-I options) from the "// bridge" line of the tile's
     * .calltree file.  Only the build's aie directory is returned if the call tree does
     * not exist.
     *
     * @param column is the tile column in the array
     * @param row is the tile row
     * @return the directories to search for source files
     */
    public ArrayList<File> getIncludeDirs(int column, int row)
    {
        // Order matters, because resolveFile takes the first directory that has the file: the
        // build's aie directory, then existing -I directories, then the extra and default include
        // directories. If there is no call tree, the method returns right away and those last two
        // are not added.
        String textDir = column+"_"+row;
        ArrayList<File> dirs = new ArrayList<File>();
        dirs.add(new File(buildDir+"/aie"));
        File callfile = new File(buildDir+"/aie/"+textDir+"/Release/"+textDir+".calltree");
        if (!callfile.exists())
        {
            return dirs;
        }
        FileInputStream ins = null;
        BufferedReader in = null;
        try
        {
            ins = new FileInputStream(callfile);
            in = new BufferedReader(new InputStreamReader(ins));
            while (in.ready())
            {
                String line = in.readLine();
                if (line.startsWith("// bridge"))
                {
                    String[] tokens = StringUtils2.splitArgs(line);
                    for (String token : tokens)
                    {
                        if (token.startsWith("-I/"))
                        {
                            // Removes "-I" but keeps the leading slash.
                            File dir = new File(token.substring(2));
                            if (dir.exists())
                            {
                                dirs.add(dir);
                            }
                            else
                            {
                                // A path from another install is moved under the local tools
                                // directory. 10 is the length of "/aietools/", so
                                // "-I/opt/x/aietools/include" becomes aieToolsDir + "/include".
                                int nda = token.indexOf("/aietools/");
                                if (nda > 1)
                                {
                                    File other = new File(AieToolPaths.aieToolsDir + "/" + token.substring(nda + 10));
                                    if (other.exists())
                                    {
                                        dirs.add(other);
                                    }
                                }
                            }
                        }
                    }
                    // Only the first "// bridge" line is read.
                    break;
                }
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            StreamUtils.closeReader(in);
            StreamUtils.closeStream(ins);
        }
        if (session.needsExtraIncludes())
        {
            dirs.add(new File(AieToolPaths.extraIncludeDir));
        }
        dirs.add(new File(AieToolPaths.defaultIncludeDir));
        return dirs;
    }
    private File resolveFile(ArrayList<File> dirs, String shortName)
    {
        // This method tries to find the file in one of the includePaths
        for (File dir : dirs)
        {
            File path = new File(dir.getAbsolutePath()+"/"+shortName);
            if (path.exists())
            {
                return path;
            }
        }
        return null;
    }

    /**
     * Scans the tile's summary file for headers (lines ending with a colon) and their
     * line/address entries, and picks the entry with the closest address at or below addr.
     *
     * @param addr is the address
     * @param column is the tile column in the array
     * @param row is the tile row
     * @return the source file path and line number, or null if none is found
     */
    public Pair2<String,Integer> locateSource(int addr, int column, int row)
    {
        File callFile = getSummaryFile(column, row);
        if (callFile != null)
        {
            ArrayList<File> includePaths = getIncludeDirs(column, row);

            FileInputStream ins = null;
            BufferedReader in = null;
            try
            {
                ins = new FileInputStream(callFile);
                in = new BufferedReader(new InputStreamReader(ins));
                // Header lines end with ':'. Entries under a header have the line number in token
                // 1 and a hex address in token 2, and entries with line "-" are skipped. The entry
                // whose address is closest at or below addr wins, and on ties the later one wins.
                // For addr 0x120 and entries 0x100/line 10, 0x118/line 12, 0x130/line 15, the
                // result is line 12.
                String currentHeader = "";
                String fileName = "";
                int lineNum = 0;
                int baseAddr = 0;
                int delta = 0;
                while (in.ready())
                {
                    String line = in.readLine();
                    if (line.isEmpty()) continue;
                    if ((line.length() > 1) && line.endsWith(":"))
                    {
                        currentHeader = line;
                    }
                    else if (!currentHeader.isEmpty())
                    {
                        ArrayList<String> tokens = StringUtils2.splitToList(line, " ");
                        if ((tokens.size() >= 3) && tokens.get(2).startsWith("0x") &&
                            !tokens.get(1).equals("-"))
                        {
                            // Addresses must fit in a signed int. Otherwise the exception ends the
                            // search and the method returns null.
                            baseAddr = Integer.parseInt(tokens.get(2).substring(2), 16);
                            if (addr - baseAddr >= 0)
                            {
                                if ((lineNum <= 0) || (addr - baseAddr <= delta))
                                {
                                    lineNum = Integer.parseInt(tokens.get(1));
                                    fileName =currentHeader;
                                    delta = addr - baseAddr;
                                }
                            }
                        }
                    }
                }
                if (lineNum > 0)
                {
                    // A header such as "CU: src/k.cc:" becomes "src/k.cc". The name is cut at its
                    // first colon.
                    if (fileName.startsWith("CU: "))
                    {
                        fileName = fileName.substring(4);
                    }
                    int colon = fileName.indexOf(":");
                    if (colon > 0)
                    {
                        fileName = fileName.substring(0, colon);
                    }
                    // A relative name is tried in the include directories first, then next to the
                    // summary file. If it is not found there and does not start with "..", it
                    // falls back to the parent of buildDir. The returned path may not exist.
                    if (!fileName.startsWith("/"))
                    {
                        File resolvedName = resolveFile(includePaths, fileName);
                        if (resolvedName != null)
                        {
                            return new Pair2<String, Integer>(resolvedName.getAbsolutePath(), lineNum);
                        }
                        String pathName = callFile.getParentFile().getAbsolutePath() + "/" + fileName;
                        if (!fileName.startsWith("..") && !(new File(pathName).exists()))
                        {
                            pathName = buildDir+"/../"+fileName;
                        }
                        return new Pair2<String, Integer>(pathName, lineNum);
                    }
                    File fullName = new File(fileName);
                    // An absolute path from another install is moved under the local tools
                    // directory, but only if it is missing here and the moved path exists.
                    int nda = fileName.indexOf("/aietools/");
                    if ((nda > 0) && !fullName.exists())
                    {
                        File other = new File(AieToolPaths.aieToolsDir +"/"+fileName.substring(nda + 10));
                        if (other.exists())
                        {
                            fileName = other.getAbsolutePath();
                        }
                    }
                    return new Pair2<String, Integer>(fileName, lineNum);
                }
            }
            catch (Exception ex)
            {}
            finally
            {
                StreamUtils.closeReader(in);
                StreamUtils.closeStream(ins);
            }
        }
        return null;
    }


}
