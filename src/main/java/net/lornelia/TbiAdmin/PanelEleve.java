/*
 * Swing form for creating or editing one student (Eleve) of the current class. init() loads the
 * application's current student into the fields, or resets them when there is none.
 * actionPerformed() then handles the buttons: the back button returns to "PanelClasse", the choose
 * buttons fill the photo and audio paths, and the validate button runs enregistrer().
 * enregistrer() checks the input, creates or updates the Eleve, adds it to the class and refreshes
 * the class panel's list. setImage() fills the preview from an entry of the class zip file, a
 * local file or an application resource, and the two "changed" flags, reset by init(), decide
 * whether new paths overwrite an existing student's.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import net.lornelia.TbiGeneral.Apercu;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.FileNameFilter;
import net.lornelia.TbiGeneral.ImagePreview;
import net.lornelia.TbiGeneral.Niveau;
import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.SimpleImageInfo;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

public class PanelEleve extends Panneau {
    private static final long serialVersionUID = 1L;
    private bouton _bValider;
    private bouton _bPrecedent;
    private bouton _bChoisirPhoto;
    private bouton _bChoisirAudio;
    private JLabel _texte1;
    private JLabel _texte2;
    private JLabel _texte3;
    private JLabel _texte4;
    private JLabel _texte5;
    private JLabel _texte6;
    private JLabel _texte7;
    private JLabel _texte8;
    private JLabel _texte9;
    private JTextField _nom;
    private JTextField _prenom;
    private JTextField _nomUsuel;
    private JTextField _dateNaissance;
    private JTextField _photo;
    private JTextField _id;
    private JTextField _audio;
    private JComboBox _niveau;
    private JRadioButton _rbSexeM;
    private JRadioButton _rbSexeF;
    private ButtonGroup _bgSexe;
    private Apercu _apercu;
    /**
     * Student being edited; null means the form creates a new one. It is set from _app.getEleve()
     * in init() and replaced by the new instance after a successful save.
     */
    private Eleve _eleve = null;
    /**
     * Set only when the chosen photo passes the size check, and reset by init(); enregistrer()
     * writes the photo path to an existing student only when this is true.
     */
    private boolean _photoChangee;
    /**
     * Same role as _photoChangee for the audio path; set whenever a file is approved in the audio
     * chooser.
     */
    private boolean _audioChangee;

    /**
     * Construit un nouveau panneau et ajoute tous les composants.
     */

    public PanelEleve(TbiAdmin a) {
        super(a);
        // Nom
        _texte1 = new JLabel("Nom de l'élève : ");
        _texte1.setForeground(Color.black);
        _texte1.setFont(_police);
        _nom = new JTextField("");
        _nom.setForeground(Color.black);
        _nom.setFont(_police);

        // Prénom
        _texte2 = new JLabel("Prénom de l'élève : ");
        _texte2.setForeground(Color.black);
        _texte2.setFont(_police);
        _prenom = new JTextField("");
        _prenom.setForeground(Color.black);
        _prenom.setFont(_police);

        // Nom usuel
        _texte8 = new JLabel("Nom usuel de l'élève : ");
        _texte8.setForeground(Color.black);
        _texte8.setFont(_police);
        _nomUsuel = new JTextField("");
        _nomUsuel.setForeground(Color.black);
        _nomUsuel.setFont(_police);

        // Sexe
        _texte3 = new JLabel("Sexe : ");
        _texte3.setForeground(Color.black);
        _texte3.setFont(_police);

        _bgSexe = new ButtonGroup();
        _rbSexeM = new JRadioButton("Masculin");
        _rbSexeM.setOpaque(false);
        _rbSexeM.setFont(_police);
        _rbSexeF = new JRadioButton("Féminin");
        _rbSexeF.setOpaque(false);
        _rbSexeF.setFont(_police);
        _bgSexe.add(_rbSexeM);
        _bgSexe.add(_rbSexeF);

        // Date de naissance
        _texte4 = new JLabel("Date de Naissance : ");
        _texte4.setForeground(Color.black);
        _texte4.setFont(_police);
        // The placeholder shows the day/month/year layout that enregistrer() cuts by fixed
        // positions; init() puts it back for a new student.
        _dateNaissance = new JTextField("JJ/MM/AAAA");
        _dateNaissance.setForeground(Color.black);
        _dateNaissance.setFont(_police);

        // Niveau
        _texte6 = new JLabel("Niveau : ");
        _texte6.setForeground(Color.black);
        _texte6.setFont(_police);
        // Items are the values of the application's level map, and the selected item is cast to
        // Niveau on save. setSelectedIndex(0) throws IllegalArgumentException if that map is
        // empty. Events from the combo reach actionPerformed, but no branch there matches it.
        _niveau = new JComboBox(_app.getLesNiveaux().values().toArray());
        _niveau.setSelectedIndex(0);
        _niveau.addActionListener(this);
        _niveau.setBackground(Color.white);
        _niveau.setFont(_police);

        // Photo
        _texte5 = new JLabel("Photo : ");
        _texte5.setForeground(Color.black);
        _texte5.setFont(_police);
        _photo = new JTextField("");
        _photo.setForeground(Color.black);
        _photo.setFont(_police);

        // Aperçu
        _apercu = new Apercu();
        // The preview is sized to the same photo dimension that verifieDimension() requires, so an
        // accepted photo fills it exactly.
        _apercu.setPreferredSize(TbiApp.getDimensionPhoto());

        //Identifiant unique
        _texte7 = new JLabel("identifiant unique : ");
        _texte7.setForeground(Color.black);
        _texte7.setFont(_police);
        _id = new JTextField("");
        _id.setForeground(Color.black);
        _id.setFont(_police);

        // Audio
        _texte9 = new JLabel("Audio : ");
        _texte9.setForeground(Color.black);
        _texte9.setFont(_police);
        _audio = new JTextField("");
        _audio.setForeground(Color.black);
        _audio.setFont(_police);

        // Each button is built in its own try, so a resource that fails to load is logged and
        // affects only that button, whose field then stays null.
        try {
            _bPrecedent = new bouton(_app.getRessourceByConf("boutonprecedent"));
            _bPrecedent.addActionListener(this);
        } catch (Exception e) {
            _app.log(e);
        }

        try {
            _bValider = new bouton(_app.getRessourceByConf("boutonvalider"));
            _bValider.addActionListener(this);
        } catch (Exception e) {
            _app.log(e);
        }

        try {
            _bChoisirPhoto = new bouton(_app.getRessourceByConf("boutonchoisir"));
            _bChoisirPhoto.addActionListener(this);
        } catch (Exception e) {
            _app.log(e);
        }

        try {
            // Both choose buttons use the same "boutonchoisir" resource and are told apart only by
            // object identity in actionPerformed.
            _bChoisirAudio = new bouton(_app.getRessourceByConf("boutonchoisir"));
            _bChoisirAudio.addActionListener(this);
        } catch (Exception e) {
            _app.log(e);
        }

        // Nesting: p puts the form (p1) in the centre and the button column on the east. p1 puts
        // the preview east, the field grid centre and the photo/audio rows south.
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setOpaque(false);

        JPanel p1 = new JPanel(new BorderLayout(10, 10));
        p1.setOpaque(false);

        // Glue above and below the preview keeps it vertically centred beside the grid.
        Box c = Box.createVerticalBox();
        c.setOpaque(false);
        c.add(Box.createVerticalGlue());
        c.add(_apercu);
        c.add(Box.createVerticalGlue());
        p1.add(c, BorderLayout.EAST);

        Box box = Box.createVerticalBox();
        box.setOpaque(false);

        Box boxh = Box.createHorizontalBox();
        boxh.setOpaque(false);
        boxh.add(_texte5);
        boxh.add(_photo);
        boxh.add(Box.createHorizontalStrut(15));
        if (_bChoisirPhoto != null) boxh.add(_bChoisirPhoto);
        boxh.add(Box.createHorizontalStrut(15));
        box.add(boxh);
        box.add(Box.createVerticalStrut(5));

        Box boxh2 = Box.createHorizontalBox();
        boxh2.setOpaque(false);
        boxh2.add(_texte9);
        boxh2.add(_audio);
        boxh2.add(Box.createHorizontalStrut(15));
        if (_bChoisirAudio != null) boxh2.add(_bChoisirAudio);
        boxh2.add(Box.createHorizontalStrut(15));
        box.add(boxh2);
        p1.add(box, BorderLayout.SOUTH);

        JPanel p2 = new JPanel(new GridBagLayout());
        p2.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);

        // Grid rule used for every row: labels in column 0, anchored east and not stretched;
        // fields in column 1, anchored west and filled horizontally. The rows run from 0 to 6:
        // nom, prénom, nom usuel, identifiant, sexe, date, niveau.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte1, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_nom, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte2, gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_prenom, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte8, gbc);

        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_nomUsuel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte7, gbc);

        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_id, gbc);

        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte3, gbc);

        // The two radio buttons sit side by side in a 1x2 grid; fill NONE keeps that pair at its
        // natural width, unlike the text fields.
        JPanel p3 = new JPanel(new GridLayout(1, 2));
        p3.setOpaque(false);
        p3.add(_rbSexeM);
        p3.add(_rbSexeF);
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(p3, gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        p2.add(_texte4, gbc);

        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_dateNaissance, gbc);

        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        p2.add(_texte6, gbc);

        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        p2.add(_niveau, gbc);

        p1.add(p2, BorderLayout.CENTER);

        // The glue pushes Précédent to the bottom of the column while Valider stays at the top.
        Box b = Box.createVerticalBox();
        b.add(_bValider);
        b.add(Box.createVerticalGlue());
        if (_bPrecedent != null) b.add(_bPrecedent);

        // Ajout du panneau et des boutons
        p.add(p1, BorderLayout.CENTER);

        p.add(b, BorderLayout.EAST);
        // Dessin
        setLayout(new GridBagLayout());
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.fill = GridBagConstraints.NONE;
        add(p, gbc1);
        setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));

    }

    /**
     * Cette méthode gère tous les événements du panneau.
     *
     * @param e un objet ActionEvent.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are tested with identity in separate ifs; each listened button matches at most
        // one branch.
        Object o = e.getSource();
        // Leaving does not clear the fields; the next init() overwrites them.
        if (o == _bPrecedent)
            _app.setPanneau("PanelClasse");

        // modification() is called before validation, so it runs even when enregistrer() rejects
        // the input.
        if (o == _bValider) {
            ((TbiAdmin) _app).modification();
            // On failure the panel stays open with the user's input, after enregistrer() has shown
            // its warning.
            if (enregistrer())
                _app.setPanneau("PanelClasse");
        }

        // On veut choisir une image pour l'élève
        if (o == _bChoisirPhoto) {
            // The chooser opens in the classes folder. Because the accept-all filter is disabled,
            // only the .jpg/.png filter is offered.
            JFileChooser fc = new JFileChooser(_app.getCheminDesClasses());
            fc.setAcceptAllFileFilterUsed(false);

            String lesExtensions[] = {".jpg", ".png"};
            FileFilter nameFilter = new FileNameFilter("Photos", lesExtensions);
            fc.addChoosableFileFilter(nameFilter);
            fc.setAccessory(new ImagePreview(fc));

            if (fc.showDialog(_app, "Choisir la photo pour " + _prenom.getText() + " " + _nom.getText()) ==
                    JFileChooser.APPROVE_OPTION) {

                File f = fc.getSelectedFile();
                // A photo is accepted only with the exact configured size. Otherwise the path
                // field, preview and flag are left as they were, and the required size is
                // reported.
                if (verifieDimension(f) == true) {
                    _photo.setText(f.getAbsolutePath());
                    setImage(f.getAbsolutePath());
                    _photoChangee = true;
                } else {
                    Dimension dimension = TbiApp.getDimensionPhoto();
                    _app.message("L'image ne fait pas " + dimension.width + "x" +
                            dimension.height + " pixels", TbiApp.MESSAGE_ERREUR);
                }
            }
            fc.setSelectedFile(null);
        }

        // On veut choisir une audio pour l'élève
        if (o == _bChoisirAudio) {
            JFileChooser fc = new JFileChooser(_app.getCheminDesClasses());
            fc.setAcceptAllFileFilterUsed(false);

            String lesExtensions[] = {".ogg"};
            FileFilter nameFilter = new FileNameFilter("Audio", lesExtensions);
            fc.addChoosableFileFilter(nameFilter);
            // The audio chooser is given the same ImagePreview accessory as the photo chooser.
            fc.setAccessory(new ImagePreview(fc));

            if (fc.showDialog(_app, "Choisir le fichier audio pour " + _prenom.getText() + " " + _nom.getText()) ==
                    JFileChooser.APPROVE_OPTION) {

                File f = fc.getSelectedFile();
                // Apart from the .ogg filter, nothing is checked on the audio file; its absolute
                // path is taken as is.
                _audio.setText(f.getAbsolutePath());
                _audioChangee = true;
            }
            fc.setSelectedFile(null);
        }
    }

    /**
     * Cette méthode va permettre de vérifier que l'image a les dimensions attendues
     * pour les photos des eleves
     *
     * @param f est le fichier image à vérifier
     */
    public boolean verifieDimension(File f) {
        // Width and height are read with SimpleImageInfo and must both equal the configured
        // dimension; an image one pixel off in either direction returns false.
        Dimension dimension = TbiApp.getDimensionPhoto();
        try {
            SimpleImageInfo imageInfo = new SimpleImageInfo(f);
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            if ((width == dimension.width) && (height == dimension.height))
                return true;
        } catch (IOException ioe) {
            // A read error shows its own message and then returns false, so the photo branch of
            // actionPerformed also shows the size message.
            _app.message("Erreur lors de la lecture des dimensions de l'image", TbiApp.MESSAGE_ERREUR);
            _app.log(ioe);
        }
        return false;
    }

    /**
     * Cette méthode permet d'enregistrer l'élève dans la Classe avec le nom saisie
     */
    private boolean enregistrer() {
        String sDate;
        int date;
        String id = _id.getText();

        // Bidouillage java
        _id.setText(_id.getText().trim());
        _nom.setText(_nom.getText().trim());
        _prenom.setText(_prenom.getText().trim());
        _nomUsuel.setText(_nomUsuel.getText().trim());
        _photo.setText(_photo.getText().trim());
        if (id != null) id = id.trim();

        // verifier que l'id ne soit pas vide : sinon erreur
        if (id.equals("")) {
            _app.message("Il faut obligatoirement saisir un identifiant unique...", TbiApp.MESSAGE_AVERTISSEMENT);
            return false;
        }

        // Conversion de JJ/MM/AAAA en entier AAAAMMJJ
        try {
            sDate = _dateNaissance.getText().trim();
            date = Integer.parseInt(sDate.substring(6) +
                    sDate.substring(3, 5) +
                    sDate.substring(0, 2));

        } catch (Exception e) {
            _app.message("La date de naissance est au mauvais format...", TbiApp.MESSAGE_AVERTISSEMENT);
            return false;
        }
        // verifier que l'id eleve n'existe pas déjà (mise à jour ou non)
        if (!(_app.getClasse().verifieUniciteIdEleve(_eleve, _id.getText()))) {
            _app.message("l'identifiant unique de l'élève est déjà attribué à un autre...", TbiApp.MESSAGE_AVERTISSEMENT);
            return false;
        }
        // Vérifie la présence et l'unicité du nom usuel
        if (_nomUsuel.getText().equals("")) {
            _app.message("Il faut obligatoirement saisir le nom usuel de l'élève...", TbiApp.MESSAGE_AVERTISSEMENT);
            return false;
        }
        // Like the id check, the edited student is passed so it can keep its own nom usuel.
        if (!(_app.getClasse().verifieUniciteNomUsuelEleve(_eleve, _nomUsuel.getText()))) {
            _app.message("le nom usuel de l'élève est déjà attribué à un autre...", TbiApp.MESSAGE_AVERTISSEMENT);
            return false;
        }

        // A new student takes the photo and audio fields whatever the flags say. An existing one
        // gets them only when changed, so paths loaded by init() are not written back.
        if (_eleve == null)
            _eleve = new Eleve(_app, _app.getClasse(), _id.getText(), _nom.getText(),
                    _prenom.getText(), _nomUsuel.getText(), date, _rbSexeM.isSelected(), _photo.getText(), _audio.getText(),
                    (Niveau) _niveau.getSelectedItem());
        else {
            _eleve.setNom(_nom.getText());
            _eleve.setPrenom(_prenom.getText());
            _eleve.setNomUsuel(_nomUsuel.getText());
            _eleve.setId(id);
            _eleve.setDateNaissance(date);
            // Sexe is stored as a boolean that is true only when "Masculin" is selected, so an
            // empty choice is saved like "Féminin".
            _eleve.setSexe(_rbSexeM.isSelected());
            if (_photoChangee)
                _eleve.setCheminImage(_photo.getText());
            if (_audioChangee)
                _eleve.setCheminAudio(_audio.getText());
            _eleve.setNiveau((Niveau) _niveau.getSelectedItem());
        }
        // The saved student becomes the application's current student and is added to the class
        // before the class panel's list is rebuilt.
        _app.setEleve(_eleve);
        _app.getClasse().add(_eleve);
        ((TbiAdmin) _app).getPanelClasse().updateListe();
        return true;
    }

    /**
     * Cette méthode permet de changer l'image de l'eleve
     *
     * @param chemin est le chemin vers l'image
     */
    public void setImage(String chemin) {
        // A null or empty path clears the preview.
        if ((chemin == null) || (chemin.equals(""))) {
            _apercu.setImage(null);
            return;
        }
        // Image interne au fichier zip de la classe
        if (chemin.indexOf("file:") >= 0) {
            String nomFichier = chemin.substring(5);
            try {
                // The class file is reopened and its entries are scanned in order. Only the
                // matching entry is copied, in 1024-byte chunks, into memory, and the scan stops
                // there.
                FileInputStream fis = new FileInputStream(_app.getClasse().getFichier());
                BufferedInputStream bis = new BufferedInputStream(fis);
                ZipInputStream zis = new ZipInputStream(bis);
                ZipEntry zipEntry = null;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int nbLu;
                while ((zipEntry = zis.getNextEntry()) != null) {
                    if (zipEntry.getName().equals(nomFichier)) {
                        while ((nbLu = zis.read(buffer, 0, 1024)) > 0)
                            baos.write(buffer, 0, nbLu);
                        break;
                    }
                }
                zis.close();

                // When no entry matches, the byte buffer is empty and that empty stream is given
                // to ImageIO.
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                _apercu.setImage(ImageIO.read(bais));
            } catch (Exception e) {
                _app.message("Impossible de charger la photo...", TbiApp.MESSAGE_ERREUR);
                _app.log(e);
            }
        } else {
            // An existing file is read through its file URL; any other path is resolved with
            // _app.getRessource().
            File f = new File(chemin);
            URL url = null;
            if (f.exists()) {
                try {
                    url = f.toURI().toURL();
                } catch (MalformedURLException e) {
                    _app.log(e);
                }
            } else
                url = _app.getRessource(chemin);
            try {
                // A null URL makes ImageIO.read throw IllegalArgumentException, which this catch
                // reports like any other load error.
                _apercu.setImage(ImageIO.read(url));
            } catch (Exception e) {
                _app.message("Impossible de charger la photo...", TbiApp.MESSAGE_ERREUR);
                _app.log(e);
            }
        }
    }

    @Override
    public void init() {
        // The form is rebuilt from the application's current student each time this runs.
        _eleve = _app.getEleve();
        if (_eleve != null) {
            _nom.setText(_eleve.getNom());
            _prenom.setText(_eleve.getPrenom());
            _nomUsuel.setText(_eleve.getNomUsuel());
            _dateNaissance.setText(_eleve.getDateNaissanceFormate());
            _photo.setText(_eleve.getCheminImage());
            _audio.setText(_eleve.getCheminAudio());
            _niveau.setSelectedItem(_eleve.getNiveau());
            _id.setText(_eleve.getId());
            if (_eleve.getSexe())
                _rbSexeM.setSelected(true);
            else
                _rbSexeF.setSelected(true);
            // The preview is loaded from getInterneCheminImage(), which can differ from the path
            // shown in the photo field.
            setImage(_eleve.getInterneCheminImage());

            // Once a student is saved with a non-empty id, the id field is locked, so it can no
            // longer be changed from this form.
            if (_eleve.estEnregistre() && !_id.getText().equals("")) // Si l'élève est déjà enregistré
                _id.setEnabled(false);
            else
                _id.setEnabled(true);

        } else {
            _nom.setText("");
            _prenom.setText("");
            _nomUsuel.setText("");
            _bgSexe.clearSelection();
            // The date placeholder is restored to the format that enregistrer() parses.
            _dateNaissance.setText("JJ/MM/AAAA");
            _niveau.setSelectedIndex(0);
            _photo.setText("");
            _audio.setText("");
            _id.setText("");
            setImage(null);
            _id.setEnabled(true);
        }
        // The flags are cleared after the fields are filled, so only photo or audio choices made
        // after this point count as changes on save.
        _photoChangee = false;
        _audioChangee = false;


    }

}
